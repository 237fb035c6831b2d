/*
 * Builds XML command requests for a remote service, DES-encrypts them and posts them over HTTP,
 * then decrypts the replies and hands parsed results to a single listener. Each public operation
 * method fills a ProtocolParams and calls packRequest, which wraps the params with identity fields
 * from AppConfig. The result goes to startRequest together with an integer operation code.
 * startRequest derives a per-request key from the timestamp sent in the URL and stores that key
 * with the HTTP request in mRequestList under the request id, whose value it returns. The HTTP
 * callbacks look the id up, remove it and report through the listener, with error code 0 on
 * success.
 */
package com.iflytek.business.operation.impl;

import com.iflytek.business.operation.entity.AppConfig;
import com.iflytek.business.operation.entity.CallLog;
import com.iflytek.business.operation.entity.OperationLog;
import com.iflytek.business.operation.entity.StatisticsLog;
import com.iflytek.business.operation.entity.UserLog;
import com.iflytek.business.operation.interfaces.OperationInfo;
import com.iflytek.business.operation.interfaces.OperationManager;
import com.iflytek.business.operation.listener.OnOperationResultListener;
import com.iflytek.http.factory.HttpRequestFactory;
import com.iflytek.http.interfaces.HttpContext;
import com.iflytek.http.interfaces.HttpSimpleRequest;
import com.iflytek.http.listener.OnHttpRequestListener;
import com.iflytek.util.log.Logging;
import com.iflytek.util.security.DESEncrypter;
import com.iflytek.util.xml.XmlDoc;
import com.iflytek.util.xml.XmlElement;
import com.iflytek.util.xml.XmlPacker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Serves as both the operation API and the HTTP callback target, because every request it creates
 * registers this instance as listener, so onError and onResult here receive all replies.
 */
public class UserManager implements OperationManager , OnHttpRequestListener
{
	/**
	 * Pending requests keyed by HTTP request id. An entry lives from startRequest until the first
	 * callback or a cancel removes it, and onResult drops replies whose id is no longer present.
	 */
	private HashMap<Long, UserManagerRequest> mRequestList = new HashMap<Long, UserManagerRequest>();

	private static final String REQUEST_CHARSET = "utf-8";
	/**
	 * Retry count and interval are passed unchanged to HttpRequestFactory for every request.
	 */
	private static final int DEFAULT_RETRY_COUNT = 3;
	private static final int DEFAULT_RETRY_INTERVAL = 1000;

	private HttpContext mContext = null;
	private AppConfig mAppConfig = null;
	private OnOperationResultListener mListener;
	/**
	 * Holds only the most recently started request, so cancel() without an id acts on this one,
	 * and earlier requests that are still pending need cancel(long).
	 */
	private HttpSimpleRequest mCurrentRequest;
	private String mBaseUrl = null;

	static final String TAG = "UserManager";

	/**
	 * The listener may be null, in which case results and errors are dropped. appConfig must be
	 * non-null because packRequest and several operations read it.
	 */
	public UserManager(OnOperationResultListener listener,
			HttpContext context, AppConfig appConfig, String baseUrl)
	{
		mListener = listener;
		mContext = context;
		mAppConfig = appConfig;
		mBaseUrl = baseUrl;
	}

	/**
	 * Returns the HTTP request id at once; the outcome arrives later through the listener under
	 * operation 2.
	 */
	public long login(String userName, String password)
	{
		ProtocolParams params = new ProtocolParams();
		params.addStringParam("username", userName);
		params.addStringParam("password", password);

		// Empty display and sid make packRequest fall back to the AppConfig APN type and session
		// id.
		String request = packRequest(ProtocolCmdType.login, params, "", "");
		return startRequest(2, request, null,
				null);
	}

	/**
	 * Sends the logoff command; the result arrives as operation 22.
	 */
	public long logout(String userName)
	{
		ProtocolParams params = new ProtocolParams();
		params.addStringParam("username", userName);
		String request = packRequest(ProtocolCmdType.logoff, params, "", "");
		return startRequest(22, request, null,
				null);
	}

	/**
	 * The user name is also sent as the nickname; the result arrives as operation 3.
	 */
	public long register(String userName, String password, String email)
	{
		ProtocolParams params = new ProtocolParams();
		params.addStringParam("username", userName);
		params.addStringParam("password", password);
		params.addStringParam("nickname", userName);
		params.addStringParam("email", email);

		String request = packRequest(ProtocolCmdType.register, params, "", "");
		return startRequest(3, request,
				null, null);
	}

	/**
	 * Sends the download-source id from AppConfig; the result arrives as operation 1.
	 */
	public long getRunConfig()
	{

		ProtocolParams params = new ProtocolParams();
		params.addStringParam("downfrom", mAppConfig.getDownloadFromId());

		String request = packRequest(ProtocolCmdType.config, params, "", "");
		return startRequest(1, request, null, null);
	}
	/**
	 * 从服务器获取版本信息
	 * 
	 */
	public long checkVersion()
	{
		ProtocolParams params = new ProtocolParams();
		String request = packRequest(ProtocolCmdType.version, params, "", "");
		return startRequest(4, request,
				null, null);
	}

	/**
	 * Sends a getstroke command with no extra params; the result arrives as operation 16.
	 */
	public long getSrokeUrl()
	{
		ProtocolParams params = new ProtocolParams();
		String request = packRequest(ProtocolCmdType.getstroke, params, "", "");
		return startRequest(16, request,
				null, null);
	}
	
	/**
	 * Each log becomes one repeated "log" param of twelve pipe-separated fields: the date first,
	 * then the usage counts, time and word totals per input mode. An empty array sends only the
	 * base fields.
	 */
	public long uploadStatisticsLog(StatisticsLog[] logs)
	{
		ProtocolParams params = new ProtocolParams();
		for (StatisticsLog log : logs)
		{
			params.addStringParam(
					"log",
					new StringBuilder().append(log.getDate())
							.append("|")
							.append(log.getAsrUseCount())
							.append("|")
							.append(log.getAsrUseTime())
							.append("|")
							.append(log.getAsrUseWordsCount())
							.append("|")
							.append(log.getHand9UseCount())
							.append("|")
							.append(log.getHand9UseWordsCount())
							.append("|")
							.append(log.getPy9UseCount())
							.append("|")
							.append(log.getPy9UseWordsCount())
							.append("|")
							.append(log.getHand26UseCount())
							.append("|")
							.append(log.getHand26UseWordsCount())
							.append("|")
							.append(log.getPy26UseCount())
							.append("|")
							.append(log.getPy26UseWordsCount())
							.toString());
		}
		String request = packRequest(ProtocolCmdType.imeStatistics, params, "", "");
		
		Logging.d(TAG, "uploadStatisticsLog request : " + request);
		return startRequest(12, request,
				null, null);
	}

	/**
	 * Needs at least one log, because usedapp, ap and sid are read from logs[0]. Each log is sent
	 * as "sendsms|start|end|record|call" under the shared "log" name.
	 */
	public long uploadUserLog(CallLog[] logs)
	{
		ProtocolParams params = new ProtocolParams();

		for (CallLog log : logs)
		{
			params.addStringParam("log", "sendsms|" + log.getStartTime()
					+ "|" + log.getEndTime() + "|" + log.getRecordTime() + "|"
					+ log.GetCallTime());
		}
		// Only the first log's top activity is sent, so all logs in one call are reported under
		// that one app.
		params.addStringParam("usedapp", logs[0].getTopActivity());
		// The first log's ap and sid override the AppConfig defaults in packRequest whenever they
		// are non-empty.
		String request = packRequest(ProtocolCmdType.UseLog, params, logs[0]
				.getAp(), logs[0].getSID());
		Logging.d(TAG, "updateUserLog request : " + request);
		return startRequest(10, request,
				null, null);
	}

	/**
	 * Each UserLog contributes its toString text, and usedapp is sent empty. This shares operation
	 * 10 with uploadUserLog, so listeners cannot tell the two apart by operation.
	 */
	public long uploadUserLogV(UserLog[] logs)
	{
		ProtocolParams params = new ProtocolParams();

		for (UserLog log : logs)
		{
			params.addStringParam("log", log.toString());
		}
		params.addStringParam("usedapp", "");
		String request = packRequest(ProtocolCmdType.UseLogV, params, "", "");
		return startRequest(10, request,
				null, null);
	}

	/**
	 * Same layout as uploadUserLogV, but sent as errorLog with operation 11, which is also the
	 * operation of the CallLog overload.
	 */
	public long uploadErrorLog(UserLog[] logs)
	{
		ProtocolParams params = new ProtocolParams();

		for (UserLog log : logs)
		{
			params.addStringParam("log", log.toString());
		}
		params.addStringParam("usedapp", "");
		String request = packRequest(ProtocolCmdType.errorLog, params, "", "");
		return startRequest(11,
				request, null, null);
	}

	/**
	 * Sends each log's toString as a "log" param with no usedapp field; the result arrives as
	 * operation 25.
	 */
	public long uploadOperationLog(OperationLog[] logs)
	{
		ProtocolParams params = new ProtocolParams();

		for (OperationLog log : logs)
		{
			params.addStringParam("log", log.toString());
		}
		String request = packRequest(ProtocolCmdType.oplog, params, "", "");
		return startRequest(25, request,
				null, null);
	}

	/**
	 * Needs a non-empty array for the same reason as uploadUserLog. Each entry wraps
	 * "sendsms|created|code|details" in a CDATA section inside the value.
	 */
	public long uploadErrorLog(CallLog[] logs)
	{
		ProtocolParams params = new ProtocolParams();

		for (CallLog log : logs)
		{
			params.addStringParam("log", "<![CDATA[sendsms|" + log.getCreateTime()
					+ "|" + log.getErrorCode() + "|"
					+ log.getErrorDetails()+"]]>");
		}
		params.addStringParam("usedapp", logs[0].getTopActivity());
		String request = packRequest(ProtocolCmdType.errorLog, params, logs[0]
				.getAp(), logs[0].getSID());
		
		Logging.d(TAG, "uploadErrorLog request : " + request);
		return startRequest(11, request,
				null, null);
	}

	/**
	 * The mode travels as the integer "type" param; the result arrives as operation 5.
	 */
	public long feedBack(int mode, String advise, String email)
	{
		ProtocolParams params = new ProtocolParams();
		params.addIntParam("type", mode);
		params.addStringParam("info", advise);
		params.addStringParam("contact", email);

		String request = packRequest(ProtocolCmdType.feedback, params, "", "");
		return this.startRequest(5, request,
				null, null);
	}

	/**
	 * Works like feedBack but attaches the file's bytes after the encrypted XML, and adds mode=1
	 * and cmd=feedback to the URL. A missing file is reported as 701, an empty file as 702 and a
	 * read failure as 703, all synchronously as operation 5.
	 */
	public long feedBackRecord(int mode, String advise, String email,
			String filePath)
	{
		ProtocolParams params = new ProtocolParams();
		params.addIntParam("type", mode);
		params.addStringParam("info", advise);
		params.addStringParam("contact", email);
		params.addStringParam("mode", "1");
		String request = packRequest(ProtocolCmdType.feedback, params, "", "");
		byte[] data = null;
		// This local timestamp tags only the immediate errors. It is replaced by the HTTP request
		// id once startRequest runs, so callers receive the real id only when the upload starts.
		long requestID = System.currentTimeMillis();
		File soundFile = new File(filePath);
		if (!soundFile.exists())
		{
			this.occurError(701, requestID, 5);
		} else if (soundFile.length() == 0)
		{
			this.occurError(702, requestID, 5);
		} else
		{
			FileInputStream input;
			try
			{
				input = new FileInputStream(soundFile);
				data = new byte[(int) soundFile.length()];
				input.read(data);
				input.close();
				Logging.d(TAG, "feedBackRecord filelen : "
						+ (int) soundFile.length());
			} catch (FileNotFoundException e)
			{
				this.occurError(701, requestID,
						5);
				return requestID;
			} catch (IOException e)
			{
				this.occurError(703, requestID,
						5);
				return requestID;
			}
			requestID = this.startRequest(5,
					request, data, ProtocolCmdType.feedback.toString());
		}
		return requestID;
	}

	/**
	 * The fee code travels in the sid field, overriding the AppConfig session id unless it is null
	 * or empty.
	 */
	public long getFeeInfo(String feeCode)
	{
		ProtocolParams params = new ProtocolParams();
		String strRequest = packRequest(ProtocolCmdType.getfeeInfo, params, "",
				feeCode);
		return this.startRequest(6,
				strRequest, null, null);
	}

	public long forwardFriends(String phoneNumber)
	{
		ProtocolParams params = new ProtocolParams();
		params.addStringParam("number", phoneNumber);
		String strRequest = packRequest(ProtocolCmdType.forward, params, "", "");
		return this.startRequest(7,
				strRequest, null, null);
	}

	/**
	 * The checks run in order: a missing file gives 701, an empty file 702, a failed open 701 and
	 * other read errors 703. Each is reported as operation 9 under a local timestamp id that is
	 * also returned. The request is packed and posted with cmd=updict only after the bytes are
	 * read.
	 */
	public long uploadUserDict(String filePathName, String userName,
			String passWord)
	{
		long lRequestID = System.currentTimeMillis();
		File file = new File(filePathName);
		if (!file.exists())
		{
			this.occurError(701, lRequestID,
					9);
			return lRequestID;
		}
		if (file.length() == 0)
		{
			this.occurError(702, lRequestID,
					9);
			return lRequestID;
		}
		FileInputStream input;
		byte[] data = null;
		try
		{
			input = new FileInputStream(file);
			data = new byte[(int) file.length()];
			input.read(data);
			input.close();
		} catch (FileNotFoundException e)
		{
			this.occurError(701, lRequestID,
					9);
			return lRequestID;
		} catch (IOException e)
		{
			this.occurError(703, lRequestID,
					9);
			return lRequestID;
		}
		ProtocolParams params = new ProtocolParams();
		params.addStringParam("username", userName);
		params.addStringParam("password", passWord);
		String request = packRequest(ProtocolCmdType.updict, params, "", "");
		return this.startRequest(9,
				request, data, ProtocolCmdType.updict.toString());
	}

	/**
	 * Credentials go in the param block; the result arrives as operation 8.
	 */
	public long getUserDict(String userName, String passWord)
	{
		ProtocolParams params = new ProtocolParams();
		params.addStringParam("username", userName);
		params.addStringParam("password", passWord);
		String request = packRequest(ProtocolCmdType.DownDict, params, "", "");
		return this.startRequest(8, request,
				null, null);
	}

	/**
	 * The version and resolution arguments are sent under the "time" and "language" names.
	 * getCustomizeInfo and getAboutInfo build the same params and differ only in command and
	 * operation (13, 14 and 15).
	 */
	public long getRecommendInfo(String version, String resolution)
	{
		ProtocolParams params = new ProtocolParams();
		params.addStringParam("downfrom", mAppConfig.getDownloadFromId());
		params.addStringParam("time", version);
		params.addStringParam("language", resolution);
		String request = packRequest(ProtocolCmdType.getrecommend, params, "",
				"");
		return this.startRequest(13,
				request, null, null);
	}

	public long getCustomizeInfo(String version, String resolution)
	{
		ProtocolParams params = new ProtocolParams();
		params.addStringParam("downfrom", mAppConfig.getDownloadFromId());
		params.addStringParam("time", version);
		params.addStringParam("language", resolution);
		String request = packRequest(ProtocolCmdType.getcustomize, params, "",
				"");
		return this.startRequest(14,
				request, null, null);
	}

	public long getAboutInfo(String version, String resolution)
	{
		ProtocolParams params = new ProtocolParams();
		params.addStringParam("downfrom", mAppConfig.getDownloadFromId());
		params.addStringParam("time", version);
		params.addStringParam("language", resolution);
		String request = packRequest(ProtocolCmdType.getabout, params, "", "");
		return this.startRequest(15,
				request, null, null);
	}

	/**
	 * Resolution comes from AppConfig, and the result uses operation 18, which getDownRes also
	 * uses for type 3.
	 */
	@Override
	public long getMoreSkinInfo(String serialNo)
	{

		ProtocolParams params = new ProtocolParams();
		params.addStringParam("downfrom", mAppConfig.getDownloadFromId());
		params.addStringParam("resolution", mAppConfig.getSymResolution());
		params.addStringParam("skinid", serialNo);
		String request = packRequest(ProtocolCmdType.getskin, params, "", "");
		return this.startRequest(18, request,
				null, null);
	}

	/**
	 * The language argument is sent under "time" and the version under "version"; the result
	 * arrives as operation 19.
	 */
	@Override
	public long getHotWordInfo(String language, String version)
	{
		ProtocolParams params = new ProtocolParams();
		params.addStringParam("downfrom", mAppConfig.getDownloadFromId());
		params.addStringParam("time", language);
		params.addStringParam("version", version);
		String request = packRequest(ProtocolCmdType.gethotword, params, "", "");
		return this.startRequest(19, request,
				null, null);
	}

	/**
	 * getNews and getMarkNews send identical params and both report as operation 21, so only the
	 * request id tells their results apart.
	 */
	public long getNews(String categoryID, int moreInfoFlag, String serialNo)
	{
		ProtocolParams params = new ProtocolParams();
		params.addStringParam("categoryids", categoryID);
		params.addIntParam("isshowcontent", moreInfoFlag);
		params.addStringParam("newsid", serialNo);
		String request = packRequest(ProtocolCmdType.getnews, params, "", "");
		return this.startRequest(21, request,
				null, null);
	}

	public long getMarkNews(String categoryID, int moreInfoFlag, String serialNo)
	{
		ProtocolParams params = new ProtocolParams();
		params.addStringParam("categoryids", categoryID);
		params.addIntParam("isshowcontent", moreInfoFlag);
		params.addStringParam("newsid", serialNo);
		String request = packRequest(ProtocolCmdType.getmarknews, params, "",
				"");
		return this.startRequest(21, request,
				null, null);
	}

	/**
	 * The operation code depends on the resource type. Type 3 reports as 18, the same code as
	 * getMoreSkinInfo, and any other type, for example 5, reports as 23.
	 */
	@Override
	public long getDownRes(int type, int moreid)
	{
		ProtocolParams params = new ProtocolParams();
		params.addIntParam("restype", type);
		params.addIntParam("moreid", moreid);
		String request = packRequest(ProtocolCmdType.downres, params, "", "");
		return this.startRequest(
				type == 3 ? 18
						: 23, request, null,
				null);
	}

	/**
	 * Sends only the base fields; the result arrives as operation 24.
	 */
	@Override
	public long getGreeting()
	{
		ProtocolParams params = new ProtocolParams();
		String request = packRequest(ProtocolCmdType.getgreeting, params, "",
				"");
		return this.startRequest(24, request,
				null, null);
	}

	/**
	 * The id is sent as "categoryid"; the result arrives as operation 20.
	 */
	public long getNewsSourceOrChannel(String newsSourceId)
	{
		ProtocolParams params = new ProtocolParams();
		params.addStringParam("categoryid", newsSourceId);
		String request = packRequest(ProtocolCmdType.getnewscategory, params,
				"", "");
		return this.startRequest(20,
				request, null, null);
	}

	/**
	 * Removes the latest request from tracking before cancelling it, so any late reply that
	 * reaches onResult is ignored. onError would still pass an error on, because it reports
	 * whether or not the request is tracked.
	 */
	public void cancel()
	{
		if (mCurrentRequest != null)
		{
			UserManagerRequest cancelRequest = mRequestList
					.get(mCurrentRequest.getId());
			if (cancelRequest != null)
			{
				mRequestList.remove(mCurrentRequest.getId());
			}
			mCurrentRequest.cancel();
		}
	}

	/**
	 * Does nothing for unknown or already-finished ids. mCurrentRequest keeps pointing at the
	 * request even when it is the one cancelled.
	 */
	public void cancel(long id)
	{
		UserManagerRequest cancelRequest = mRequestList.get(id);
		if (cancelRequest != null)
		{
			mRequestList.remove(id);
			cancelRequest.mRequest.cancel();
		}
	}

	/**
	 * Reports a failure with no result object; the operation code lets the listener route it.
	 */
	private void occurError(int errorNo, long requestID, int operation)
	{
		if (mListener != null)
		{
			mListener.onResult(errorNo, null, requestID, operation);
		}
	}

	/**
	 * Error code 0 marks success to the listener.
	 */
	private void hasResult(OperationInfo info, long requestID, int operation)
	{
		if (mListener != null)
		{
			mListener.onResult(0,
					info, requestID, operation);
		}
	}

	/**
	 * Encodes the XML as UTF-8, falling back to the platform charset. When sound bytes exist, it
	 * prefixes an eight-digit zero-padded length of the XML part and appends the sound after the
	 * XML. For example, 345 XML bytes give "00000345" + XML + sound. The whole buffer is then
	 * DES-encrypted with the key.
	 */
	private byte[] encrypt(String content, byte[] key, byte[] sound, String cmd)
	{
		byte[] encryptContent = null;
		byte[] soundlengDes = null;
		try
		{
			encryptContent = content.getBytes(REQUEST_CHARSET);
		} catch (UnsupportedEncodingException e)
		{
			encryptContent = content.getBytes();
		}
		if (sound != null && sound.length != 0)
		{
			// The prefix counts XML bytes, not sound bytes, which lets the receiver split the two
			// parts.
			String dataLeng = Integer.toString(encryptContent.length);
			String newSoundLen = "00000000".substring(0,
					8 - dataLeng.length());
			try
			{
				soundlengDes = new StringBuilder(newSoundLen)
						.append(dataLeng).toString().getBytes("utf-8");
			} catch (UnsupportedEncodingException e)
			{
				soundlengDes = new StringBuilder(newSoundLen).append(dataLeng)
						.toString().getBytes();
			}
		}

		// Re-tests the same condition as above, so soundlengDes is always set when it is used
		// here.
		if (sound != null && sound.length != 0)
		{
			byte[] appendData = new byte[soundlengDes.length
					+ encryptContent.length + sound.length];
			System.arraycopy(soundlengDes, 0, appendData, 0,
					soundlengDes.length);
			System.arraycopy(encryptContent, 0, appendData, soundlengDes.length,
					encryptContent.length);
			System.arraycopy(sound, 0, appendData, soundlengDes.length
					+ encryptContent.length, sound.length);
			encryptContent = appendData;
		}
		return DESEncrypter.desEncrypt(encryptContent, key);
	}

	/**
	 * Reverses the content encoding: it DES-decrypts with the stored per-request key, then reads
	 * the bytes as UTF-8 with a platform-charset fallback.
	 */
	private String decrypt(byte[] content, byte[] key)

	{
		byte[] origin = DESEncrypter.desDecrypt(content, key);
		String result = null;
		try
		{
			result = new String(origin, REQUEST_CHARSET);
		} catch (UnsupportedEncodingException e)
		{
			result = new String(origin);
		}
		return result;
	}

	/**
	 * Creates the HTTP request with the operation code; the callbacks forward request.getType() to
	 * the listener as the operation. The key is stored in mRequestList so the reply can be
	 * decrypted with the same bytes that encrypted the request.
	 */
	private long startRequest(int operation, String request, byte[] sound,
			String cmd)
	{
		mCurrentRequest = HttpRequestFactory.newSimpleRequestInstance(
				operation, DEFAULT_RETRY_COUNT, DEFAULT_RETRY_INTERVAL,
				mContext);
		long requestID = mCurrentRequest.getId();
		mCurrentRequest.setOnHttpRequestListener(this);
		// t 为当前时间，cmd 为请求类型
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		String dateTime = format.format(new Date());
		// The yyyyMMddHHmmss format always yields 14 characters. cmd is appended only by the two
		// calls that carry file bytes.
		String url = mBaseUrl + "?t=" + dateTime;
		if (cmd != null)
		{
			url = url + "&cmd=" + cmd;
		}
		
		// key: five fixed bytes followed by the last three digits of the timestamp
		byte[] keyByte = new byte[8];
		keyByte[0] = 'K';
		keyByte[1] = 'E';
		keyByte[2] = 'Y';
		keyByte[3] = '0';
		keyByte[4] = '0';
		// The last three characters are the units digit of the minute and both digits of the
		// second. For example, minute 34 and second 56 give '4', '5' and '6'.
		keyByte[5] = (byte) dateTime.charAt(dateTime.length() - 3);
		keyByte[6] = (byte) dateTime.charAt(dateTime.length() - 2);
		keyByte[7] = (byte) dateTime.charAt(dateTime.length() - 1);
		byte[] data = encrypt(request, keyByte, sound, cmd);
		UserManagerRequest newRequest = new UserManagerRequest(this);
		newRequest.mRequest = mCurrentRequest;
		newRequest.mKey = keyByte;
		// The entry is registered before post, so a callback that fires during or right after post
		// finds it along with its key.
		mRequestList.put(requestID, newRequest);
		Logging.d(TAG, "startRequest:" + operation);
		mCurrentRequest.post(url, data);
		return requestID;
	}

	/**
	 * Builds request/cmd, request/base and request/param. The base block carries AppConfig
	 * identity fields, and an empty sid or display falls back to the AppConfig session id and APN
	 * type. Each param gets its own addSubElement call, in list order. Any exception while
	 * building leaves the result null.
	 */
	private String packRequest(ProtocolCmdType command, ProtocolParams params,
			String display, String sid)
	{
		String strResult = null;
		try
		{
			XmlDoc xmlDoc = new XmlDoc();
			XmlElement xmlRoot = xmlDoc.addRoot("request");
			xmlRoot.addSubElement("cmd").setValue(command.toString());
			XmlElement xmlBase = xmlRoot.addSubElement("base");
			XmlElement xmlParam = xmlRoot.addSubElement("param");
			xmlBase.addSubElement("aid").setValue(mAppConfig.getAid());
			xmlBase.addSubElement("imsi").setValue(mAppConfig.getIMSI());
			xmlBase.addSubElement("imei").setValue(mAppConfig.getIMEI());
			xmlBase.addSubElement("caller").setValue(mAppConfig.getCaller());
			xmlBase.addSubElement("osid").setValue(mAppConfig.getOSID());
			xmlBase.addSubElement("ua").setValue(mAppConfig.getUserAgent());
			xmlBase.addSubElement("version").setValue(mAppConfig.getVersion());
			if (sid == null || sid.equals(""))
			{
				xmlBase.addSubElement("sid").setValue(mAppConfig.getSid());
			} else
			{
				xmlBase.addSubElement("sid").setValue(sid);
			}
			if (display == null || display.length() == 0)
			{
				xmlBase.addSubElement("ap").setValue(
						mAppConfig.getApnType().toString());
			} else
			{
				xmlBase.addSubElement("ap").setValue(display);
			}
			xmlBase.addSubElement("uid").setValue(mAppConfig.getUid());
			xmlBase.addSubElement("df").setValue(mAppConfig.getDownloadFromId());

			ArrayList<ProtocolParams.ProtocolParam> list = params.getParams();
			for (int i = 0; i < list.size(); i++)
			{
				xmlParam.addSubElement(list.get(i).Name).setValue(
						list.get(i).Value);
			}
			strResult = XmlPacker.pack(xmlDoc);

		} catch (Exception e)
		{
		}
		return strResult;
	}

	/**
	 * Drops the tracking entry if present and reports the HTTP error code, even for requests that
	 * were cancelled or are unknown.
	 */
	@Override
	public void onError(int error, HttpSimpleRequest request)
	{

		UserManagerRequest cancelRequest = mRequestList.get(request.getId());
		if (cancelRequest != null)
		{
			mRequestList.remove(request.getId());
		}
		Logging.d(TAG, " onError " + error);
		occurError(error, request.getId(), request.getType());
	}

	/**
	 * Only tracked requests are reported, so replies for cancelled ids are discarded. A null or
	 * empty body becomes error 901. Otherwise the body is decrypted with the key saved in
	 * startRequest, and OperationResultFactory parses it by operation type.
	 */
	@Override
	public void onResult(byte[] result, HttpSimpleRequest request)
	{
		String content;
		UserManagerRequest cancelRequest = mRequestList.get(request.getId());
		if (cancelRequest != null)
		{
			mRequestList.remove(request.getId());
			if (result == null || result.length == 0)
			{
				occurError(901, request.getId(), request.getType());
				return;
			}
			content = decrypt(result, cancelRequest.mKey);
			Logging.d(TAG, " onResult " + content);
			hasResult(
					OperationResultFactory.obtain(request.getType(), content),
					request.getId(), request.getType());
		}
	}
}
