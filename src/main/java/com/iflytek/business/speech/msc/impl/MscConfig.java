/*
 * Builds the comma-separated `key=value` strings handed to a speech recognition service for login,
 * init and per-session setup, choosing parameters and grammar by `MscType` name and sample rate.
 * Most strings end in `\0`. Device details come from an `AppConfig`, created lazily from the
 * context unless `setAppconfig` supplied one. For the `sms` and `other` types, parameters and
 * grammar can be overridden by a config file on external storage. That file is read lazily by
 * `GetServerCfg` and cached in `mSmsGrammar`/`mSmsParams`.
 */
package com.iflytek.business.speech.msc.impl;

import android.content.Context;

import com.iflytek.business.operation.entity.AppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class MscConfig{
	/**
	 * `getServerUrl` always returns this constant; it is embedded in both the login and the init
	 * strings.
	 */
	private static final String DEF_ADDR = "http://dev.asr-server.example:1028/index.htm";
	
	protected AppConfig mAppConfig;
	
    protected Context mContext;
    
    /**
     * `getSessionParam` picks a 16K variant only when `sampleRate` is exactly 16000. Any other
     * value, e.g. 44100, gets the 8K variant.
     */
    private static final String SmsParams16K = "aue=speex-wb,ssm=1,sub=iat,auf=audio/L16;rate=16000,lang=sms,acous=anhui,rate=16k" + "\0";
    
	private static final String SmsParams8K = "aue=speex-wb,ssm=1,sub=iat,auf=audio/L16;rate=8000,lang=sms,acous=anhui,rate=8k" + "\0";
	
	private static final String VoiceSearchParams16K = "aue=speex-wb,ssm=1,sub=iat,auf=audio/L16;rate=16000,lang=vsearch,acous=vsearch,rate=16k" + "\0";
    
	private static final String VoiceSearchParams8K = "aue=speex-wb,ssm=1,sub=iat,auf=audio/L16;rate=8000,lang=vsearch,acous=vsearch,rate=8k" + "\0";
	
	private static final String UrlParams16K = "aue=speex-wb,ssm=1,auf=audio/L16;rate=16000" + "\0";
    
	private static final String UrlParams8K = "aue=speex-wb,ssm=1,auf=audio/L16;rate=8000" + "\0";
	
	private static final String ContactParams16K = "aue=speex-wb,ssm=1,auf=audio/L16;rate=16000" + "\0";
    
	private static final String ContactParams8K = "aue=speex-wb,ssm=1,auf=audio/L16;rate=8000" + "\0";
	
	private static final String SmsGrammar = "\0";
	private static final String VoiceSearchGrammar = "\0";
	private static final String UrlGrammar = "file:///c:/url.abnf" + "\0";
	private static final String ContactGrammarID = "\0";
	
	private static final int SampleRate16K = 16000;
	
	/**
	 * Stay null until a matching line is found in the config file. Once set, the file is not read
	 * again. While null, every lookup rereads the file.
	 */
	private String mSmsGrammar = null;
	private String mSmsParams = null;
	
	public String getServerUrl(){
		return DEF_ADDR;
    }
	
	public MscConfig(Context context){
		mContext = context;
	}
	
	public void setAppconfig(AppConfig ac){
		mAppConfig = ac;
	}
	
	public String getUserId(){
		return null;
    }
	
    public String getUserPasswd(){
    	return null;
    }
    
	/**
	 * For appid "abc" this gives "appid=abc,server_url=" plus the server URL. Unlike the init
	 * string, it has no trailing `\0`.
	 */
	public String getLoginParam(String appid){
		StringBuffer strLoginParam = new StringBuffer();
		strLoginParam.append("appid=").append(appid).append(",").append("server_url=").append(getServerUrl());
		return strLoginParam.toString();
	}
	
	/**
	 * For `nTimeOutSec` 20 the string ends ",timeout=20\0".
	 */
	public String getInitParam(String appid, int nTimeOutSec){
		if(mAppConfig == null){
			mAppConfig = new AppConfig(mContext);
		}
		mAppConfig.getApnType().toString();
		
		StringBuffer strInitParam = new StringBuffer();
		strInitParam.append("").append("wap_proxy=").append(mAppConfig.getApnType().toString()).append(",");
		strInitParam.append("vad_enable=false").append(",").append("auth=1").append(",");
		// The `usr` value is the IMEI and uid joined by '|'.
		strInitParam.append("usr=").append(mAppConfig.getIMEI()).append("|").append(mAppConfig.getUid()).append(",");
		strInitParam.append("appid=").append(appid).append(",");
		strInitParam.append("server_url=").append(getServerUrl()).append(",");
    	strInitParam.append("timeout=").append(nTimeOutSec).append("\0");
    	return strInitParam.toString();
	}
	
	public String getSessionParam(String type, int sampleRate)
	{
		if(mAppConfig == null){
			mAppConfig = new AppConfig(mContext);
		}
		
		String apnType = mAppConfig.getApnType().toString();
		
		StringBuffer strSessionParam = new StringBuffer();
        // An empty sid is turned into null, which `StringBuffer.append` writes as the text "null",
        // the same as a missing sid.
        String sid = mAppConfig.getSid();
        if(sid != null && sid.length() == 0){
        	sid = null;
        }
		strSessionParam.append("").append("wap_proxy=").append(apnType).append(",");
		strSessionParam.append("extid=").append(sid).append(",");
		// A null type matches no branch and is returned as null.
		if (MscType.keyword.toString().equals(type))
		{
			strSessionParam.append(sampleRate == SampleRate16K?VoiceSearchParams16K : VoiceSearchParams8K);
		}
		else if (MscType.other.toString().equals(type) || MscType.sms.toString().equals(type)) 
		{
			// If a cached or file-supplied `mSmsParams` exists, it replaces both rate variants, so
			// the sample rate is then ignored.
			strSessionParam.append(getSmsParams(sampleRate == SampleRate16K?SmsParams16K : SmsParams8K));
		}
		else if (MscType.url.toString().equals(type))
		{
			strSessionParam.append(sampleRate == SampleRate16K?UrlParams16K : UrlParams8K);
		} 
		else if (MscType.contact.toString().equals(type))
		{
			// `contact` always uses the 16K parameters, whatever `sampleRate` is.
			strSessionParam.append(ContactParams16K);
		}
		else
		{
			// unknown types are handed back unchanged
			return type;
		}
		return strSessionParam.toString();
		
	}
	
	/**
	 * Unlike `getSessionParam`, `contact` has no branch here, so the type string itself comes back
	 * as the grammar.
	 */
	public String getSessionGrammar(String type)
	{
		// unknown types are handed back unchanged
		String strSessionGrammar = type; 
		if (MscType.keyword.toString().equals(type))
		{
			strSessionGrammar = VoiceSearchGrammar; 
		}
		else if (MscType.other.toString().equals(type) || MscType.sms.toString().equals(type)) 
		{
			strSessionGrammar = getSmsGrammar(SmsGrammar);
		}
		else if (MscType.url.toString().equals(type))
		{
			strSessionGrammar = UrlGrammar;
		} 
		return strSessionGrammar;
	}
	
	/**
	 * Lookup order: the cached value, then one config-file read, then `strDefault`. If the file
	 * lacks the key, every call rereads it.
	 */
	public String getSmsGrammar(String strDefault){
		if( mSmsGrammar != null ){
			return mSmsGrammar;
		}else{
			GetServerCfg();
			if( mSmsGrammar != null )
				return mSmsGrammar;
		}
		return strDefault;
	}
	
	public String getSmsParams(String strDefault){
		if( mSmsParams != null ){
			return mSmsParams;
		}else{
			GetServerCfg();
			if( mSmsParams != null )
				return mSmsParams;
		}
		return strDefault;
	}
	
	/**
	 * Parses `key=value` lines separated by CRLF. A line counts if it contains "SmsGrammar" or
	 * "SmsParams" anywhere; one containing both goes to `SmsGrammar`. The value is everything
	 * after the first '=', trimmed, plus `\0`. For example, "SmsParams = a=b" gives "a=b\0". A
	 * later matching line overwrites an earlier one.
	 */
	private void GetServerCfg()
	{
		String strPath = "/sdcard/iFlytekIME.cfg";
		File pfile = new File(strPath);
		// Without the file, both caches stay null and callers fall back to their defaults.
		if( !pfile.exists() )
			return;
		byte[] bInfo = new byte[1024];
		FileInputStream fReader = null;
		try {
			fReader = new FileInputStream(pfile);
			// A single `read` fills at most 1024 bytes. Read errors are only printed, and parsing
			// still runs over whatever the buffer holds.
			fReader.read(bInfo);
			fReader.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Unfilled buffer bytes decode to U+0000 characters at the end of the last line. `trim()`
		// removes them, since it strips every character up to U+0020.
		String strInfo = new String(bInfo);
		String[] strItems = strInfo.split("\r\n");
		int i = 0;
		for(; i<strItems.length; i++){
			if (-1 != strItems[i].indexOf("SmsGrammar")){
				int nPos = strItems[i].indexOf("=");
				if( -1 != nPos ){
					mSmsGrammar = strItems[i].substring(nPos+1);
					mSmsGrammar = mSmsGrammar.trim() + "\0";
				}
			}
			else if( -1 != strItems[i].indexOf("SmsParams") ){
				int nPos = strItems[i].indexOf("=");
				if( -1 != nPos ){
					mSmsParams = strItems[i].substring(nPos+1);
					mSmsParams = mSmsParams.trim() + "\0";
				}
			}
		}
	}

}
