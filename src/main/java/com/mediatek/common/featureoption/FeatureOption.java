package com.mediatek.common.featureoption;

/**
 * <p>
 * Build-time feature option flags.
 */
public final class FeatureOption
{

    /** Feature option MTK_VIDEO_4KH264_SUPPORT. */
    public static final boolean MTK_VIDEO_4KH264_SUPPORT = false;

    /** Feature option MTK_LTE_SUPPORT. */
    public static final boolean MTK_LTE_SUPPORT = true;

    /** Feature option MTK_IPOH_SUPPORT. */
    public static final boolean MTK_IPOH_SUPPORT = true;

    /** Feature option MTK_16X_SLOWMOTION_VIDEO_SUPPORT. */
    public static final boolean MTK_16X_SLOWMOTION_VIDEO_SUPPORT = false;

    /** Feature option MTK_VIDEO_HEVC_SUPPORT. */
    public static final boolean MTK_VIDEO_HEVC_SUPPORT = true;

    /** Feature option MTK_ENABLE_MD1. */
    public static final boolean MTK_ENABLE_MD1 = true;

    /** Feature option MTK_AGPS_APP. */
    public static final boolean MTK_AGPS_APP = true;

    /** Feature option MTK_RILD_READ_IMSI. */
    public static final boolean MTK_RILD_READ_IMSI = false;

    /** Feature option MTK_EMULATOR_SUPPORT. */
    public static final boolean MTK_EMULATOR_SUPPORT = false;

    /** Feature option MTK_AUTOIP_SUPPORT. */
    public static final boolean MTK_AUTOIP_SUPPORT = false;

    /** Feature option MTK_PUMP_EXPRESS_SUPPORT. */
    public static final boolean MTK_PUMP_EXPRESS_SUPPORT = false;

    /** Feature option MTK_LIVE_PHOTO_SUPPORT. */
    public static final boolean MTK_LIVE_PHOTO_SUPPORT = true;

    /** Feature option MTK_MEMORY_COMPRESSION_SUPPORT. */
    public static final boolean MTK_MEMORY_COMPRESSION_SUPPORT = false;

    /** Feature option PURE_AP_USE_EXTERNAL_MODEM. */
    public static final boolean PURE_AP_USE_EXTERNAL_MODEM = false;

    /** Feature option MTK_POWER_SAVING_SWITCH_UI_SUPPORT. */
    public static final boolean MTK_POWER_SAVING_SWITCH_UI_SUPPORT = false;

    /** Feature option MTK_UMTS_TDD128_MODE. */
    public static final boolean MTK_UMTS_TDD128_MODE = true;

    /** Feature option MTK_AVI_PLAYBACK_SUPPORT. */
    public static final boolean MTK_AVI_PLAYBACK_SUPPORT = true;

    /** Feature option MTK_FM_50KHZ_SUPPORT. */
    public static final boolean MTK_FM_50KHZ_SUPPORT = false;

    /** Feature option MTK_OVERLAY_ENGINE_SUPPORT. */
    public static final boolean MTK_OVERLAY_ENGINE_SUPPORT = false;

    /** Feature option WIFI_WEP_KEY_ID_SET. */
    public static final boolean WIFI_WEP_KEY_ID_SET = false;

    /** Feature option MTK_DOLBY_DAP_SUPPORT. */
    public static final boolean MTK_DOLBY_DAP_SUPPORT = false;

    /** Feature option MTK_QVGA_LANDSCAPE_SUPPORT. */
    public static final boolean MTK_QVGA_LANDSCAPE_SUPPORT = false;

    /** Feature option MTK_CTPPPOE_SUPPORT. */
    public static final boolean MTK_CTPPPOE_SUPPORT = false;

    /** Feature option MTK_DHCPV6C_WIFI. */
    public static final boolean MTK_DHCPV6C_WIFI = true;

    /** Feature option MTK_MTKPS_PLAYBACK_SUPPORT. */
    public static final boolean MTK_MTKPS_PLAYBACK_SUPPORT = false;

    /** Feature option MTK_PRIVACY_PROTECTION_LOCK. */
    public static final boolean MTK_PRIVACY_PROTECTION_LOCK = false;

    /** Feature option MTK_FAT_ON_NAND. */
    public static final boolean MTK_FAT_ON_NAND = false;

    /** Feature option MTK_FM_RECORDING_SUPPORT. */
    public static final boolean MTK_FM_RECORDING_SUPPORT = true;

    /** Feature option MTK_ENABLE_VIDEO_EDITOR. */
    public static final boolean MTK_ENABLE_VIDEO_EDITOR = false;

    /** Feature option MTK_ENABLE_MD5. */
    public static final boolean MTK_ENABLE_MD5 = false;

    /** Feature option MTK_SLOW_MOTION_VIDEO_SUPPORT. */
    public static final boolean MTK_SLOW_MOTION_VIDEO_SUPPORT = true;

    /** Feature option MTK_GEMINI_ENHANCEMENT. */
    public static final boolean MTK_GEMINI_ENHANCEMENT = true;

    /** Feature option MTK_SD_SUPPORT. */
    public static final boolean MTK_SD_SUPPORT = true;

    /** Feature option MTK_MULTISIM_RINGTONE_SUPPORT. */
    public static final boolean MTK_MULTISIM_RINGTONE_SUPPORT = false;

    /** Feature option MTK_MULTI_PARTITION_MOUNT_ONLY_SUPPORT. */
    public static final boolean MTK_MULTI_PARTITION_MOUNT_ONLY_SUPPORT = false;

    /** Feature option SIM_REFRESH_RESET_BY_MODEM. */
    public static final boolean SIM_REFRESH_RESET_BY_MODEM = true;

    /** Feature option MTK_LOW_BAND_TRAN_ANIM. */
    public static final boolean MTK_LOW_BAND_TRAN_ANIM = false;

    /** Feature option MTK_DT_SUPPORT. */
    public static final boolean MTK_DT_SUPPORT = false;

    /** Feature option MTK_NFC_OMAAC_SUPPORT. */
    public static final boolean MTK_NFC_OMAAC_SUPPORT = true;

    /** Feature option MTK_NFC_OMAAC_CMCC. */
    public static final boolean MTK_NFC_OMAAC_CMCC = false;

    /** Feature option MTK_NFC_SUPPORT. */
    public static final boolean MTK_NFC_SUPPORT = true;

    /** Feature option MTK_NFC_APP_SUPPORT. */
    public static final boolean MTK_NFC_APP_SUPPORT = false;

    /** Feature option MTK_NFC_MT6605. */
    public static final boolean MTK_NFC_MT6605 = false;

    /** Feature option MTK_NFC_SE_NUM. */
    public static final int  MTK_NFC_SE_NUM = 5;

    /** Feature option MTK_NFC_ADDON_SUPPORT. */
    public static final boolean MTK_NFC_ADDON_SUPPORT = true;

    /** Feature option MTK_MATV_ANALOG_SUPPORT. */
    public static final boolean MTK_MATV_ANALOG_SUPPORT = false;

    /** Feature option MTK_TVOUT_SUPPORT. */
    public static final boolean MTK_TVOUT_SUPPORT = false;

    /** Feature option EVDO_DT_VIA_SUPPORT. */
    public static final boolean EVDO_DT_VIA_SUPPORT = false;

    /** Feature option MTK_WLAN_SUPPORT. */
    public static final boolean MTK_WLAN_SUPPORT = true;

    /** Feature option MTK_WIFI_HOTSPOT_SUPPORT. */
    public static final boolean MTK_WIFI_HOTSPOT_SUPPORT = true;

    /** Feature option MTK_ETHERNET_SUPPORT. */
    public static final boolean MTK_ETHERNET_SUPPORT = false;

    /** Feature option MTK_EAP_SIM_AKA. */
    public static final boolean MTK_EAP_SIM_AKA = true;

    /** Feature option EVDO_IR_SUPPORT. */
    public static final boolean EVDO_IR_SUPPORT = false;

    /** Feature option MTK_DX_HDCP_SUPPORT. */
    public static final boolean MTK_DX_HDCP_SUPPORT = false;

    /** Feature option MTK_MT8193_HDMI_SUPPORT. */
    public static final boolean MTK_MT8193_HDMI_SUPPORT = false;

    /** Feature option MTK_MT8193_HDCP_SUPPORT. */
    public static final boolean MTK_MT8193_HDCP_SUPPORT = false;

    /** Feature option MTK_INTERNAL_HDMI_SUPPORT. */
    public static final boolean MTK_INTERNAL_HDMI_SUPPORT = false;

    /** Feature option MTK_INTERNAL_MHL_SUPPORT. */
    public static final boolean MTK_INTERNAL_MHL_SUPPORT = false;

    /** Feature option MTK_HDMI_SUPPORT. */
    public static final boolean MTK_HDMI_SUPPORT = false;

    /** Feature option MTK_HDMI_HDCP_SUPPORT. */
    public static final boolean MTK_HDMI_HDCP_SUPPORT = false;

    /** Feature option MTK_LOG2SERVER_INTERNAL. */
    public static final boolean MTK_LOG2SERVER_INTERNAL = false;

    /** Feature option MTK_DEVREG_APP. */
    public static final boolean MTK_DEVREG_APP = false;

    /** Feature option MTK_NETWORK_TYPE_ALWAYS_ON. */
    public static final boolean MTK_NETWORK_TYPE_ALWAYS_ON = false;

    /** Feature option MTK_SIM_HOT_SWAP_COMMON_SLOT. */
    public static final boolean MTK_SIM_HOT_SWAP_COMMON_SLOT = false;

    /** Feature option MTK_2SDCARD_SWAP. */
    public static final boolean MTK_2SDCARD_SWAP = false;

    /** Feature option MTK_BEAM_PLUS_SUPPORT. */
    public static final boolean MTK_BEAM_PLUS_SUPPORT = true;

    /** Feature option MTK_CSD_DIALER_SUPPORT. */
    public static final boolean MTK_CSD_DIALER_SUPPORT = false;

    /** Feature option MTK_WMV_PLAYBACK_SUPPORT. */
    public static final boolean MTK_WMV_PLAYBACK_SUPPORT = true;

    /** Feature option MTK_EXTERNAL_DONGLE_SUPPORT. */
    public static final boolean MTK_EXTERNAL_DONGLE_SUPPORT = false;

    /** Feature option MTK_FM_TX_SUPPORT. */
    public static final boolean MTK_FM_TX_SUPPORT = false;

    /** Feature option MTK_WORLD_PHONE. */
    public static final boolean MTK_WORLD_PHONE = true;

    /** Feature option MTK_PERSIST_PARTITION_SUPPORT. */
    public static final boolean MTK_PERSIST_PARTITION_SUPPORT = false;

    /** Feature option OP01_CTS_COMPATIBLE. */
    public static final boolean OP01_CTS_COMPATIBLE = false;

    /** Feature option MTK_GEMINI_4SIM_SUPPORT. */
    public static final boolean MTK_GEMINI_4SIM_SUPPORT = false;

    /** Feature option MTK_GEMINI_3SIM_SUPPORT. */
    public static final boolean MTK_GEMINI_3SIM_SUPPORT = false;

    /** Feature option MTK_VT3G324M_SUPPORT. */
    public static final boolean MTK_VT3G324M_SUPPORT = false;

    /** Feature option MTK_RAT_WCDMA_PREFERRED. */
    public static final boolean MTK_RAT_WCDMA_PREFERRED = false;

    /** Feature option MTK_RAT_BALANCING. */
    public static final boolean MTK_RAT_BALANCING = false;

    /** Feature option MTK_DRM_APP. */
    public static final boolean MTK_DRM_APP = true;

    /** Feature option MTK_BT_SUPPORT. */
    public static final boolean MTK_BT_SUPPORT = true;

    /** Feature option MTK_BT_30_SUPPORT. */
    public static final boolean MTK_BT_30_SUPPORT = true;

    /** Feature option MTK_BT_40_SUPPORT. */
    public static final boolean MTK_BT_40_SUPPORT = true;

    /** Feature option MTK_BT_30_HS_SUPPORT. */
    public static final boolean MTK_BT_30_HS_SUPPORT = false;

    /** Feature option MTK_BT_21_SUPPORT. */
    public static final boolean MTK_BT_21_SUPPORT = true;

    /** Feature option MTK_BT_FM_OVER_BT_VIA_CONTROLLER. */
    public static final boolean MTK_BT_FM_OVER_BT_VIA_CONTROLLER = true;

    /** Feature option MTK_AUDIO_HD_REC_SUPPORT. */
    public static final boolean MTK_AUDIO_HD_REC_SUPPORT = true;

    /** Feature option MTK_AUDIO_CHANGE_SUPPORT. */
    public static final boolean MTK_AUDIO_CHANGE_SUPPORT = false;

    /** Feature option MTK_PLAYREADY_SUPPORT. */
    public static final boolean MTK_PLAYREADY_SUPPORT = false;

    /** Feature option MTK_CACHE_MERGE_SUPPORT. */
    public static final boolean MTK_CACHE_MERGE_SUPPORT = false;

    /** Feature option MTK_FLV_PLAYBACK_SUPPORT. */
    public static final boolean MTK_FLV_PLAYBACK_SUPPORT = true;

    /** Feature option MTK_EMMC_SUPPORT. */
    public static final boolean MTK_EMMC_SUPPORT = true;

    /** Feature option MTK_FM_SUPPORT. */
    public static final boolean MTK_FM_SUPPORT = true;

    /** Feature option MTK_DFO_RESOLUTION_SUPPORT. */
    public static final boolean MTK_DFO_RESOLUTION_SUPPORT = true;

    /** Feature option MTK_AUDIO_PROFILES. */
    public static final boolean MTK_AUDIO_PROFILES = true;

    /** Feature option MTK_AUDIO_APE_SUPPORT. */
    public static final boolean MTK_AUDIO_APE_SUPPORT = true;

    /** Feature option MTK_VOICE_UI_SUPPORT. */
    public static final boolean MTK_VOICE_UI_SUPPORT = true;

    /** Feature option MTK_VOICE_UNLOCK_SUPPORT. */
    public static final boolean MTK_VOICE_UNLOCK_SUPPORT = true;

    /** Feature option MTK_VOICE_CONTACT_SEARCH_SUPPORT. */
    public static final boolean MTK_VOICE_CONTACT_SEARCH_SUPPORT = true;

    /** Feature option MTK_SUBTITLE_SUPPORT. */
    public static final boolean MTK_SUBTITLE_SUPPORT = false;

    /** Feature option MTK_MPEG_DASH_SUPPORT. */
    public static final boolean MTK_MPEG_DASH_SUPPORT = false;

    /** Feature option MTK_WB_SPEECH_SUPPORT. */
    public static final boolean MTK_WB_SPEECH_SUPPORT = true;

    /** Feature option MTK_ONLY_OWNER_SIM_SUPPORT. */
    public static final boolean MTK_ONLY_OWNER_SIM_SUPPORT = false;

    /** Feature option MTK_OWNER_SDCARD_ONLY_SUPPORT. */
    public static final boolean MTK_OWNER_SDCARD_ONLY_SUPPORT = false;

    /** Feature option MTK_EMMC_DISCARD. */
    public static final boolean MTK_EMMC_DISCARD = false;

    /** Feature option MTK_DEDICATEDAPN_SUPPORT. */
    public static final boolean MTK_DEDICATEDAPN_SUPPORT = false;

    /** Feature option MTK_SHOW_MSENSOR_TOAST_SUPPORT. */
    public static final boolean MTK_SHOW_MSENSOR_TOAST_SUPPORT = true;

    /** Feature option MTK_GEMINI_3G_SWITCH. */
    public static final boolean MTK_GEMINI_3G_SWITCH = false;

    /** Feature option MTK_TC1_FEATURE. */
    public static final boolean MTK_TC1_FEATURE = false;

    /** Feature option MTK_DRM_KEY_MNG_SUPPORT. */
    public static final boolean MTK_DRM_KEY_MNG_SUPPORT = false;

    /** Feature option MTK_CTA_SET. */
    public static final boolean MTK_CTA_SET = true;

    /** Feature option MTK_BSP_PACKAGE. */
    public static final boolean MTK_BSP_PACKAGE = false;

    /** Feature option MTK_WIRELESS_CHARGER_SUPPORT. */
    public static final boolean MTK_WIRELESS_CHARGER_SUPPORT = false;

    /** Feature option MTK_IMS_SUPPORT. */
    public static final boolean MTK_IMS_SUPPORT = false;

    /** Feature option MTK_IPV6_SUPPORT. */
    public static final boolean MTK_IPV6_SUPPORT = true;

    /** Feature option MTK_TB_APP_CALL_FORCE_SPEAKER_ON. */
    public static final boolean MTK_TB_APP_CALL_FORCE_SPEAKER_ON = false;

    /** Feature option MTK_BRAZIL_CUSTOMIZATION_VIVO. */
    public static final boolean MTK_BRAZIL_CUSTOMIZATION_VIVO = false;

    /** Feature option MTK_BRAZIL_CUSTOMIZATION_CLARO. */
    public static final boolean MTK_BRAZIL_CUSTOMIZATION_CLARO = false;

    /** Feature option MTK_BRAZIL_CUSTOMIZATION. */
    public static final boolean MTK_BRAZIL_CUSTOMIZATION = false;

    /** Feature option MTK_CTSC_MTBF_INTERNAL_SUPPORT. */
    public static final boolean MTK_CTSC_MTBF_INTERNAL_SUPPORT = false;

    /** Feature option MTK_MULTI_STORAGE_SUPPORT. */
    public static final boolean MTK_MULTI_STORAGE_SUPPORT = true;

    /** Feature option MTK_MDLOGGER_SUPPORT. */
    public static final boolean MTK_MDLOGGER_SUPPORT = true;

    /** Feature option BUILD_CTS. */
    public static final boolean BUILD_CTS = false;

    /** Feature option MTK_ANTIBRICKING_LEVEL. */
    public static final int  MTK_ANTIBRICKING_LEVEL = 2;

    /** Feature option MTK_CDS_EM_SUPPORT. */
    public static final boolean MTK_CDS_EM_SUPPORT = true;

    /** Feature option MTK_MIRAVISION_SETTING_SUPPORT. */
    public static final boolean MTK_MIRAVISION_SETTING_SUPPORT = true;

    /** Feature option MTK_CAM_GESTURE_SUPPORT. */
    public static final boolean MTK_CAM_GESTURE_SUPPORT = true;

    /** Feature option MTK_CAM_VSS_SUPPORT. */
    public static final boolean MTK_CAM_VSS_SUPPORT = true;

    /** Feature option MTK_CAM_NR3D_SUPPORT. */
    public static final boolean MTK_CAM_NR3D_SUPPORT = true;

    /** Feature option MTK_CAM_MAV_SUPPORT. */
    public static final boolean MTK_CAM_MAV_SUPPORT = true;

    /** Feature option MTK_CAM_DEPTH_AF_SUPPORT. */
    public static final boolean MTK_CAM_DEPTH_AF_SUPPORT = false;

    /** Feature option MTK_CAM_AUTORAMA_SUPPORT. */
    public static final boolean MTK_CAM_AUTORAMA_SUPPORT = true;

    /** Feature option MTK_CAM_NATIVE_PIP_SUPPORT. */
    public static final boolean MTK_CAM_NATIVE_PIP_SUPPORT = true;

    /** Feature option MTK_CAM_CONTINUOUS_SHOT_MODE. */
    public static final int  MTK_CAM_CONTINUOUS_SHOT_MODE = 1;

    /** Feature option MTK_CAM_SINGLE_3DSHOT_SUPPORT. */
    public static final boolean MTK_CAM_SINGLE_3DSHOT_SUPPORT = false;

    /** Feature option MTK_CAM_STEREO_CAMERA_SUPPORT. */
    public static final boolean MTK_CAM_STEREO_CAMERA_SUPPORT = false;

    /** Feature option MTK_WFD_SINK_UIBC_SUPPORT. */
    public static final boolean MTK_WFD_SINK_UIBC_SUPPORT = true;

    /** Feature option MTK_ACMT_DEBUG. */
    public static final boolean MTK_ACMT_DEBUG = false;

    /** Feature option MTK_CTA_SUPPORT. */
    public static final boolean MTK_CTA_SUPPORT = false;

    /** Feature option MTK_IPTV_SUPPORT. */
    public static final boolean MTK_IPTV_SUPPORT = false;

    /** Feature option MTK_OMACP_SUPPORT. */
    public static final boolean MTK_OMACP_SUPPORT = true;

    /** Feature option MTK_SDIOAUTOK_SUPPORT. */
    public static final boolean MTK_SDIOAUTOK_SUPPORT = false;

    /** Feature option MTK_WFD_SUPPORT. */
    public static final boolean MTK_WFD_SUPPORT = true;

    /** Feature option MTK_WFD_SINK_SUPPORT. */
    public static final boolean MTK_WFD_SINK_SUPPORT = true;

    /** Feature option MTK_WIFI_CALLING_RIL_SUPPORT. */
    public static final boolean MTK_WIFI_CALLING_RIL_SUPPORT = false;

    /** Feature option MTK_WFD_HDCP_TX_SUPPORT. */
    public static final boolean MTK_WFD_HDCP_TX_SUPPORT = false;

    /** Feature option MTK_ALPS_BOX_DONGLE_SUPPORT. */
    public static final boolean MTK_ALPS_BOX_DONGLE_SUPPORT = false;

    /** Feature option MTK_ALPS_BOX_SUPPORT. */
    public static final boolean MTK_ALPS_BOX_SUPPORT = false;

    /** Feature option ENCRY_PARTITION_SUPPORT. */
    public static final boolean ENCRY_PARTITION_SUPPORT = false;

    /** Feature option EVDO_DT_SUPPORT. */
    public static final boolean EVDO_DT_SUPPORT = false;

    /** Feature option HAVE_AACENCODE_FEATURE. */
    public static final boolean HAVE_AACENCODE_FEATURE = true;

    /** Feature option HAVE_ADPCMENCODE_FEATURE. */
    public static final boolean HAVE_ADPCMENCODE_FEATURE = true;

    /** Feature option HAVE_AEE_FEATURE. */
    public static final boolean HAVE_AEE_FEATURE = true;

    /** Feature option HAVE_AWBENCODE_FEATURE. */
    public static final boolean HAVE_AWBENCODE_FEATURE = true;

    /** Feature option HAVE_MATV_FEATURE. */
    public static final boolean HAVE_MATV_FEATURE = false;

    /** Feature option HAVE_VORBISENC_FEATURE. */
    public static final boolean HAVE_VORBISENC_FEATURE = true;

    /** Feature option MTK_3GDONGLE_SUPPORT. */
    public static final boolean MTK_3GDONGLE_SUPPORT = false;

    /** Feature option MTK_AAL_SUPPORT. */
    public static final boolean MTK_AAL_SUPPORT = false;

    /** Feature option MTK_AUDENH_SUPPORT. */
    public static final boolean MTK_AUDENH_SUPPORT = true;

    /** Feature option MTK_BENCHMARK_BOOST_TP. */
    public static final boolean MTK_BENCHMARK_BOOST_TP = false;

    /** Feature option MTK_BESLOUDNESS_SUPPORT. */
    public static final boolean MTK_BESLOUDNESS_SUPPORT = true;

    /** Feature option MTK_BESSURROUND_SUPPORT. */
    public static final boolean MTK_BESSURROUND_SUPPORT = true;

    /** Feature option MTK_BG_POWER_SAVING_SUPPORT. */
    public static final boolean MTK_BG_POWER_SAVING_SUPPORT = true;

    /** Feature option MTK_BG_POWER_SAVING_UI_SUPPORT. */
    public static final boolean MTK_BG_POWER_SAVING_UI_SUPPORT = true;

    /** Feature option MTK_BIP_SCWS. */
    public static final boolean MTK_BIP_SCWS = true;

    /** Feature option MTK_CAMCORDER_PROFILE_MID_MP4. */
    public static final boolean MTK_CAMCORDER_PROFILE_MID_MP4 = false;

    /** Feature option MTK_CAMERA_APP_3DHW_SUPPORT. */
    public static final boolean MTK_CAMERA_APP_3DHW_SUPPORT = true;

    /** Feature option MTK_CAMERA_OT_SUPPORT. */
    public static final boolean MTK_CAMERA_OT_SUPPORT = false;

    /** Feature option MTK_CAM_ASD_SUPPORT. */
    public static final boolean MTK_CAM_ASD_SUPPORT = true;

    /** Feature option MTK_CAM_FACEBEAUTY_SUPPORT. */
    public static final boolean MTK_CAM_FACEBEAUTY_SUPPORT = true;

    /** Feature option MTK_CAM_FD_SUPPORT. */
    public static final boolean MTK_CAM_FD_SUPPORT = true;

    /** Feature option MTK_CAM_HDR_SUPPORT. */
    public static final boolean MTK_CAM_HDR_SUPPORT = true;

    /** Feature option MTK_CAM_LOMO_SUPPORT. */
    public static final boolean MTK_CAM_LOMO_SUPPORT = true;

    /** Feature option MTK_CAM_MFB_SUPPORT. */
    public static final int  MTK_CAM_MFB_SUPPORT = 3;

    /** Feature option MTK_CAM_OT_SUPPORT. */
    public static final boolean MTK_CAM_OT_SUPPORT = true;

    /** Feature option MTK_CAM_SD_SUPPORT. */
    public static final boolean MTK_CAM_SD_SUPPORT = true;

    /** Feature option MTK_CAM_VIDEO_FACEBEAUTY_SUPPORT. */
    public static final boolean MTK_CAM_VIDEO_FACEBEAUTY_SUPPORT = false;

    /** Feature option MTK_CAM_ZSD_SUPPORT. */
    public static final boolean MTK_CAM_ZSD_SUPPORT = true;

    /** Feature option MTK_CHIPTEST_INT. */
    public static final boolean MTK_CHIPTEST_INT = false;

    /** Feature option MTK_CLEARMOTION_SUPPORT. */
    public static final boolean MTK_CLEARMOTION_SUPPORT = true;

    /** Feature option MTK_DATAUSAGE_SUPPORT. */
    public static final boolean MTK_DATAUSAGE_SUPPORT = true;

    /** Feature option MTK_DEFAULT_DATA_OFF. */
    public static final boolean MTK_DEFAULT_DATA_OFF = false;

    /** Feature option MTK_DIALER_SEARCH_SUPPORT. */
    public static final boolean MTK_DIALER_SEARCH_SUPPORT = true;

    /** Feature option MTK_DISPLAY_HIGH_RESOLUTION. */
    public static final boolean MTK_DISPLAY_HIGH_RESOLUTION = false;

    /** Feature option MTK_DM_AGENT_SUPPORT. */
    public static final boolean MTK_DM_AGENT_SUPPORT = false;

    /** Feature option MTK_DM_APP. */
    public static final boolean MTK_DM_APP = false;

    /** Feature option MTK_DM_ENTRY_DISPLAY. */
    public static final boolean MTK_DM_ENTRY_DISPLAY = false;

    /** Feature option MTK_DUAL_MIC_SUPPORT. */
    public static final boolean MTK_DUAL_MIC_SUPPORT = true;

    /** Feature option MTK_ENABLE_MD2. */
    public static final boolean MTK_ENABLE_MD2 = false;

    /** Feature option MTK_FD_SUPPORT. */
    public static final boolean MTK_FD_SUPPORT = true;

    /** Feature option MTK_FEMTO_CELL_SUPPORT. */
    public static final boolean MTK_FEMTO_CELL_SUPPORT = false;

    /** Feature option MTK_FLIGHT_MODE_POWER_OFF_MD. */
    public static final boolean MTK_FLIGHT_MODE_POWER_OFF_MD = true;

    /** Feature option MTK_FM_RX_SUPPORT. */
    public static final boolean MTK_FM_RX_SUPPORT = true;

    /** Feature option MTK_FM_SHORT_ANTENNA_SUPPORT. */
    public static final boolean MTK_FM_SHORT_ANTENNA_SUPPORT = false;

    /** Feature option MTK_FOTA_ENTRY. */
    public static final boolean MTK_FOTA_ENTRY = false;

    /** Feature option MTK_FSCK_MSDOS_MTK. */
    public static final boolean MTK_FSCK_MSDOS_MTK = false;

    /** Feature option MTK_GEMINI_SUPPORT. */
    public static final boolean MTK_GEMINI_SUPPORT = true;

    /** Feature option MTK_GPS_SUPPORT. */
    public static final boolean MTK_GPS_SUPPORT = true;

    /** Feature option MTK_HOTKNOT_SUPPORT. */
    public static final boolean MTK_HOTKNOT_SUPPORT = false;

    /** Feature option MTK_HUIYOU_GAMEHALL_APP. */
    public static final boolean MTK_HUIYOU_GAMEHALL_APP = false;

    /** Feature option MTK_HUIYOU_LOVEFISHING_APP. */
    public static final boolean MTK_HUIYOU_LOVEFISHING_APP = false;

    /** Feature option MTK_HUIYOU_SYJT_APP. */
    public static final boolean MTK_HUIYOU_SYJT_APP = false;

    /** Feature option MTK_HUIYOU_WABAOJINGYING_APP. */
    public static final boolean MTK_HUIYOU_WABAOJINGYING_APP = false;

    /** Feature option MTK_HW_KEY_REMAPPING. */
    public static final boolean MTK_HW_KEY_REMAPPING = false;

    /** Feature option MTK_IMEI_LOCK. */
    public static final boolean MTK_IMEI_LOCK = false;

    /** Feature option MTK_IPO_SUPPORT. */
    public static final boolean MTK_IPO_SUPPORT = false;

    /** Feature option MTK_IPV6_TETHER_PD_MODE. */
    public static final boolean MTK_IPV6_TETHER_PD_MODE = false;

    /** Feature option MTK_LAUNCHER_UNREAD_SUPPORT. */
    public static final boolean MTK_LAUNCHER_UNREAD_SUPPORT = true;

    /** Feature option MTK_LCA_RAM_OPTIMIZE. */
    public static final boolean MTK_LCA_RAM_OPTIMIZE = false;

    /** Feature option MTK_LCA_ROM_OPTIMIZE. */
    public static final boolean MTK_LCA_ROM_OPTIMIZE = false;

    /** Feature option MTK_LOG2SERVER_APP. */
    public static final boolean MTK_LOG2SERVER_APP = false;

    /** Feature option MTK_LTE_DC_SUPPORT. */
    public static final boolean MTK_LTE_DC_SUPPORT = false;

    /** Feature option MTK_MAV_PLAYBACK_SUPPORT. */
    public static final boolean MTK_MAV_PLAYBACK_SUPPORT = true;

    /** Feature option MTK_MDM_FUMO. */
    public static final boolean MTK_MDM_FUMO = false;

    /** Feature option MTK_MDM_LAWMO. */
    public static final boolean MTK_MDM_LAWMO = false;

    /** Feature option MTK_MDM_SCOMO. */
    public static final boolean MTK_MDM_SCOMO = false;

    /** Feature option MTK_MOBILE_MANAGEMENT. */
    public static final boolean MTK_MOBILE_MANAGEMENT = true;

    /** Feature option MTK_MOTION_TRACK_SUPPORT. */
    public static final boolean MTK_MOTION_TRACK_SUPPORT = true;

    /** Feature option MTK_MTKLOGGER_SUPPORT. */
    public static final boolean MTK_MTKLOGGER_SUPPORT = true;

    /** Feature option MTK_MULTI_WINDOW_SUPPORT. */
    public static final boolean MTK_MULTI_WINDOW_SUPPORT = false;

    /** Feature option MTK_NO_NEED_USB_LED. */
    public static final boolean MTK_NO_NEED_USB_LED = false;

    /** Feature option MTK_NO_TRAN_ANIM. */
    public static final boolean MTK_NO_TRAN_ANIM = false;

    /** Feature option MTK_OGM_PLAYBACK_SUPPORT. */
    public static final boolean MTK_OGM_PLAYBACK_SUPPORT = false;

    /** Feature option MTK_OOBE_APP. */
    public static final boolean MTK_OOBE_APP = false;

    /** Feature option MTK_PASSPOINT_R1_SUPPORT. */
    public static final boolean MTK_PASSPOINT_R1_SUPPORT = true;

    /** Feature option MTK_PASSPOINT_R2_SUPPORT. */
    public static final boolean MTK_PASSPOINT_R2_SUPPORT = false;

    /** Feature option MTK_PERFSERVICE_SUPPORT. */
    public static final boolean MTK_PERFSERVICE_SUPPORT = true;

    /** Feature option MTK_PHONE_NUMBER_GEODESCRIPTION. */
    public static final boolean MTK_PHONE_NUMBER_GEODESCRIPTION = true;

    /** Feature option MTK_PHONE_VOICE_RECORDING. */
    public static final boolean MTK_PHONE_VOICE_RECORDING = true;

    /** Feature option MTK_PHONE_VT_VOICE_ANSWER. */
    public static final boolean MTK_PHONE_VT_VOICE_ANSWER = false;

    /** Feature option MTK_POST_PROCESS_FRAMEWORK_SUPPORT. */
    public static final boolean MTK_POST_PROCESS_FRAMEWORK_SUPPORT = false;

    /** Feature option MTK_RADIOOFF_POWER_OFF_MD. */
    public static final boolean MTK_RADIOOFF_POWER_OFF_MD = false;

    /** Feature option MTK_SAFEMEDIA_SUPPORT. */
    public static final boolean MTK_SAFEMEDIA_SUPPORT = true;

    /** Feature option MTK_SCOMO_ENTRY. */
    public static final boolean MTK_SCOMO_ENTRY = false;

    /** Feature option MTK_SCREEN_OFF_WIFI_OFF. */
    public static final boolean MTK_SCREEN_OFF_WIFI_OFF = false;

    /** Feature option MTK_SEARCH_DB_SUPPORT. */
    public static final boolean MTK_SEARCH_DB_SUPPORT = true;

    /** Feature option MTK_SEC_VIDEO_PATH_SUPPORT. */
    public static final boolean MTK_SEC_VIDEO_PATH_SUPPORT = false;

    /** Feature option MTK_SEC_WFD_VIDEO_PATH_SUPPORT. */
    public static final boolean MTK_SEC_WFD_VIDEO_PATH_SUPPORT = false;

    /** Feature option MTK_SEND_RR_SUPPORT. */
    public static final boolean MTK_SEND_RR_SUPPORT = true;

    /** Feature option MTK_SHARED_SDCARD. */
    public static final boolean MTK_SHARED_SDCARD = true;

    /** Feature option MTK_SHARE_MODEM_CURRENT. */
    public static final int  MTK_SHARE_MODEM_CURRENT = 2;

    /** Feature option MTK_SHARE_MODEM_SUPPORT. */
    public static final int  MTK_SHARE_MODEM_SUPPORT = 2;

    /** Feature option MTK_SIM_HOT_SWAP. */
    public static final boolean MTK_SIM_HOT_SWAP = true;

    /** Feature option MTK_SIM_RECOVERY. */
    public static final boolean MTK_SIM_RECOVERY = true;

    /** Feature option MTK_SIM_SWITCH. */
    public static final boolean MTK_SIM_SWITCH = true;

    /** Feature option MTK_SIM_SWITCH_POLICY. */
    public static final int  MTK_SIM_SWITCH_POLICY = 1;

    /** Feature option MTK_SINGLE_3DSHOT_SUPPORT. */
    public static final boolean MTK_SINGLE_3DSHOT_SUPPORT = false;

    /** Feature option MTK_SINGLE_IMEI. */
    public static final boolean MTK_SINGLE_IMEI = false;

    /** Feature option MTK_SMARTBOOK_SUPPORT. */
    public static final boolean MTK_SMARTBOOK_SUPPORT = true;

    /** Feature option MTK_SMSREG_APP. */
    public static final boolean MTK_SMSREG_APP = false;

    /** Feature option MTK_STREAMING_VIDEO_SUPPORT. */
    public static final boolean MTK_STREAMING_VIDEO_SUPPORT = false;

    /** Feature option MTK_SYSTEM_UPDATE_SUPPORT. */
    public static final boolean MTK_SYSTEM_UPDATE_SUPPORT = false;

    /** Feature option MTK_TABLET_PLUGIN_BUILD. */
    public static final boolean MTK_TABLET_PLUGIN_BUILD = false;

    /** Feature option MTK_TB_APP_LANDSCAPE_SUPPORT. */
    public static final boolean MTK_TB_APP_LANDSCAPE_SUPPORT = false;

    /** Feature option MTK_TELEPHONY_BOOTUP_MODE_SLOT1. */
    public static final int  MTK_TELEPHONY_BOOTUP_MODE_SLOT1 = 0;

    /** Feature option MTK_TELEPHONY_BOOTUP_MODE_SLOT2. */
    public static final int  MTK_TELEPHONY_BOOTUP_MODE_SLOT2 = 1;

    /** Feature option MTK_TELEPHONY_MODE. */
    public static final int  MTK_TELEPHONY_MODE = 0;

    /** Feature option MTK_TETHERINGIPV6_SUPPORT. */
    public static final boolean MTK_TETHERINGIPV6_SUPPORT = true;

    /** Feature option MTK_TETHERING_EEM_SUPPORT. */
    public static final boolean MTK_TETHERING_EEM_SUPPORT = false;

    /** Feature option MTK_THEMEMANAGER_APP. */
    public static final boolean MTK_THEMEMANAGER_APP = false;

    /** Feature option MTK_TOUCH_BOOST. */
    public static final boolean MTK_TOUCH_BOOST = false;

    /** Feature option MTK_TRANSPARENT_BAR_SUPPORT. */
    public static final boolean MTK_TRANSPARENT_BAR_SUPPORT = false;

    /** Feature option MTK_TTY_SUPPORT. */
    public static final boolean MTK_TTY_SUPPORT = true;

    /** Feature option MTK_USER_ROOT_SWITCH. */
    public static final boolean MTK_USER_ROOT_SWITCH = false;

    /** Feature option MTK_USES_VR_DYNAMIC_QUALITY_MECHANISM. */
    public static final boolean MTK_USES_VR_DYNAMIC_QUALITY_MECHANISM = true;

    /** Feature option MTK_VIDEOORB_APP. */
    public static final boolean MTK_VIDEOORB_APP = true;

    /** Feature option MTK_VIDEO_THUMBNAIL_PLAY_SUPPORT. */
    public static final boolean MTK_VIDEO_THUMBNAIL_PLAY_SUPPORT = true;

    /** Feature option MTK_VLW_APP. */
    public static final boolean MTK_VLW_APP = true;

    /** Feature option MTK_VOLTE_SUPPORT. */
    public static final boolean MTK_VOLTE_SUPPORT = false;

    /** Feature option MTK_VOW_SUPPORT. */
    public static final boolean MTK_VOW_SUPPORT = false;

    /** Feature option MTK_WAPI_SUPPORT. */
    public static final boolean MTK_WAPI_SUPPORT = true;

    /** Feature option MTK_WAPPUSH_SUPPORT. */
    public static final boolean MTK_WAPPUSH_SUPPORT = true;

    /** Feature option MTK_WEB_NOTIFICATION_SUPPORT. */
    public static final boolean MTK_WEB_NOTIFICATION_SUPPORT = true;

    /** Feature option MTK_WIFIWPSP2P_NFC_SUPPORT. */
    public static final boolean MTK_WIFIWPSP2P_NFC_SUPPORT = true;

    /** Feature option MTK_WML_SUPPORT. */
    public static final boolean MTK_WML_SUPPORT = true;

    /** Feature option VANZO_CAMERA_HIGH_BRIGHTNESS. */
    public static final boolean VANZO_CAMERA_HIGH_BRIGHTNESS = false;

    /** Feature option VANZO_CAMERA_SHUTTER_SOUND_SWITCH. */
    public static final boolean VANZO_CAMERA_SHUTTER_SOUND_SWITCH = false;

    /** Feature option VANZO_CAMERA_TIME_STAMP_SWITCH. */
    public static final boolean VANZO_CAMERA_TIME_STAMP_SWITCH = false;

    /** Feature option VANZO_CAMERA_VIDEO_MPEG_4. */
    public static final boolean VANZO_CAMERA_VIDEO_MPEG_4 = false;

    /** Feature option VANZO_FORCE_WRITE_IMEI. */
    public static final boolean VANZO_FORCE_WRITE_IMEI = false;

    /** Feature option VANZO_GPRS_OPEN_DIALOG_SUPPORT. */
    public static final boolean VANZO_GPRS_OPEN_DIALOG_SUPPORT = false;

    /** Feature option VANZO_LATTICEIRSERVICE_FILTER. */
    public static final boolean VANZO_LATTICEIRSERVICE_FILTER = true;

    /** Feature option VANZO_MAIN_CAMERA_RATIO_4_3. */
    public static final boolean VANZO_MAIN_CAMERA_RATIO_4_3 = false;

    /** Feature option VANZO_NEWSENSOR_GESTURE_SUPPORT. */
    public static final boolean VANZO_NEWSENSOR_GESTURE_SUPPORT = false;

    /** Feature option VANZO_OTOUCHPAD_SUPPORT. */
    public static final boolean VANZO_OTOUCHPAD_SUPPORT = false;

    /** Feature option VANZO_PSENSOR_GESTURE_SUPPORT. */
    public static final boolean VANZO_PSENSOR_GESTURE_SUPPORT = false;

    /** Feature option VANZO_SINGLE_IMEI. */
    public static final boolean VANZO_SINGLE_IMEI = false;

    /** Feature option VANZO_SMALL_WINDOW_SUPPORT. */
    public static final boolean VANZO_SMALL_WINDOW_SUPPORT = false;

    /** Feature option VANZO_SUB_CAMERA_RATIO_4_3. */
    public static final boolean VANZO_SUB_CAMERA_RATIO_4_3 = false;

    /** Feature option VANZO_TASK_MANAGER_SUPPORT. */
    public static final boolean VANZO_TASK_MANAGER_SUPPORT = false;

    /** Feature option VANZO_TOUCHPANEL_GESTURES_SUPPORT. */
    public static final boolean VANZO_TOUCHPANEL_GESTURES_SUPPORT = false;

    /** Feature option VANZO_VTRUNK_SUPERUSER_SUPPORT. */
    public static final boolean VANZO_VTRUNK_SUPERUSER_SUPPORT = false;

}
