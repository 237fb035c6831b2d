/*
 * Holds compile-time constants for the build's input-method setup: a default input method given as
 * a class name, one boolean flag per system locale, and the locale lists the product ships with.
 * Every field is public static final.
 */
package com.mediatek.common.featureoption;

/**
 * Input Method options class.
 *
 * DEFAULT_INPUT_METHOD: the default input method service component.
 */
public final class IMEFeatureOption {

    /**
     * The value is a fully qualified class name stored as a plain string, so the compiler does not
     * check that such a class exists.
     */
    public static final String DEFAULT_INPUT_METHOD = "com.sohu.inputmethod.sogou.SogouIME";
    /**
     * Each flag is named for a language alone or a language plus country. The flags set true are
     * EN, EN_US, ZH and ZH_CN, which match the two entries of PRODUCT_LOCALES.
     */
    public static final boolean SYS_LOCALE_CS = false;
    public static final boolean SYS_LOCALE_CS_CZ = false;
    public static final boolean SYS_LOCALE_DE = false;
    public static final boolean SYS_LOCALE_DE_AT = false;
    public static final boolean SYS_LOCALE_DE_CH = false;
    public static final boolean SYS_LOCALE_DE_DE = false;
    public static final boolean SYS_LOCALE_DE_LI = false;
    public static final boolean SYS_LOCALE_EN = true;
    public static final boolean SYS_LOCALE_EN_AU = false;
    public static final boolean SYS_LOCALE_EN_GB = false;
    public static final boolean SYS_LOCALE_EN_NZ = false;
    public static final boolean SYS_LOCALE_EN_SG = false;
    public static final boolean SYS_LOCALE_EN_US = true;
    public static final boolean SYS_LOCALE_ES = false;
    public static final boolean SYS_LOCALE_ES_ES = false;
    public static final boolean SYS_LOCALE_FR = false;
    public static final boolean SYS_LOCALE_FR_BE = false;
    public static final boolean SYS_LOCALE_FR_CA = false;
    public static final boolean SYS_LOCALE_FR_CH = false;
    public static final boolean SYS_LOCALE_FR_FR = false;
    public static final boolean SYS_LOCALE_IT = false;
    public static final boolean SYS_LOCALE_IT_CH = false;
    public static final boolean SYS_LOCALE_IT_IT = false;
    public static final boolean SYS_LOCALE_JA = false;
    public static final boolean SYS_LOCALE_JA_JP = false;
    public static final boolean SYS_LOCALE_KO = false;
    public static final boolean SYS_LOCALE_KO_KR = false;
    public static final boolean SYS_LOCALE_NL = false;
    public static final boolean SYS_LOCALE_NL_BE = false;
    public static final boolean SYS_LOCALE_NL_NL = false;
    public static final boolean SYS_LOCALE_PL = false;
    public static final boolean SYS_LOCALE_PL_PL = false;
    public static final boolean SYS_LOCALE_RU = false;
    public static final boolean SYS_LOCALE_RU_RU = false;
    public static final boolean SYS_LOCALE_ZH = true;
    public static final boolean SYS_LOCALE_ZH_CN = true;
    public static final boolean SYS_LOCALE_ZH_TW = false;

    /**
     * Entries put an underscore between language and country, as in zh_CN, while
     * DEFAULT_LATIN_IME_LANGUAGES below uses a hyphen, as in en-US.
     */
    public static final String[] PRODUCT_LOCALES = new String[] {"zh_CN", "en_US"};
    public static final String[] DEFAULT_LATIN_IME_LANGUAGES = new String[] {"en-US"};

}
