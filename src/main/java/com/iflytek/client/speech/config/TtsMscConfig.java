/*
 * Supplies the speech-synthesis cloud session settings as a process-wide singleton. createInstance
 * builds it once from a Context, and getInstance then returns that object. getInitParam assembles
 * the connection string from AppConfig device and account values, while getSessionParam returns
 * fixed network parameters with a role-chosen voice.
 */
package com.iflytek.client.speech.config;

import android.content.Context;

import com.iflytek.business.operation.entity.AppConfig;
import com.iflytek.business.speech.msc.impl.MscConfig;

public class TtsMscConfig extends MscConfig
{
    private static final String DEF_NET_PARAMS = "net_enabled=true,ent=vivi21,aue=speex,auf=audio/L16;rate=16000,vcn=vixy";
    private static final String MSC_URL = "http://dev.speech-service.example:1028/index.htm";
    
    public final static int MSC_TIMEOUT = 15 * 1000;
    
    private static TtsMscConfig mInstance;
    private String mRole;
    
    public static TtsMscConfig createInstance(Context context)
    {
        if(mInstance == null)
        {
            mInstance = new TtsMscConfig(context);
        }
        return mInstance;
    }

    public static TtsMscConfig getInstance()
    {
        // createInstance must run first; until then this throws NullPointerException.
        if(mInstance == null)
        {
            throw new NullPointerException();
        }
        return mInstance;
    }
    
    private TtsMscConfig(Context context)
    {
        super(context);
        mAppConfig = new AppConfig(context);
    }

    @Override
    public String getServerUrl()
    {
        return MSC_URL;
    }
    
    @Override
    public String getInitParam(String appID, int timeout)
    {
        // Rebuilds AppConfig from the stored context if it is missing.
        if(mAppConfig == null)
            mAppConfig = new AppConfig(mContext);
        String param = "";
        // Produces
        // "wap_proxy=<apn>,vad_enable=false,auth=1,usr=<imei>|<uid>,appid=<id>,server_url=<url>,timeout=<ms>".
        param += "wap_proxy=" + mAppConfig.getApnType().toString();
        param += ",vad_enable=false,auth=1,usr=" + mAppConfig.getIMEI() + "|" + mAppConfig.getUid();
        param += ",appid=" + appID + ",server_url=" + getServerUrl() + ",timeout=" + timeout;
        return param;
    } 

    /**
     * Ignores both arguments and returns the fixed network parameters, with the voice set by
     * setTtsRole, vixy by default.
     */
    @Override
    public String getSessionParam(String config, int cloud_type)
    {
        return mRole == null ? DEF_NET_PARAMS : DEF_NET_PARAMS.replace("vcn=vixy", "vcn=" + mRole);
    }
    
    public void setTtsRole(String role)
    {
        // Passing null restores the default voice.
        mRole = role;
    }
}
