/*
 * Collects the whole body of an HTTP GET or POST into one byte array and hands it to a listener.
 * post and get clear the cancel flag and pass the request to HttpClients with a 4 KB buffer and
 * the retry settings. This object is the transfer listener given to HttpClients: onStart sizes the
 * array from the declared content length, onBuffer copies each chunk in at mBytesRead, and
 * onFinish delivers the array only when it is filled exactly. While mCancel is set, no listener
 * call is made.
 */
package com.iflytek.http.impl;

import com.iflytek.http.interfaces.HttpContext;
import com.iflytek.http.interfaces.HttpSimpleRequest;
import com.iflytek.http.listener.OnHttpRequestListener;

/**
 * HTTP文件方式的请求
 * 
 */
public class HttpSimpleRequestImpl implements OnHttpTransListener, HttpSimpleRequest {

	// 标签
	static final String TAG = "HttpRequest";

	// 请求对ID
	private long mId;

	// 下载类型
	private int mType;

	// 重试
	private int mRetryCount;
	private int mRetryInterval;

	// HTTP下载请求接口
	private HttpClients mHttpClients;

	// 下载监听器
	private OnHttpRequestListener mListener;

	// 下载取消标识
	private boolean mCancel;

	// 下载文件内容
	private byte[] mContentData;

	// 读取字节数
	private int mBytesRead;

	// 返回的完整消息的匹配码
	private byte[] mKey;

	// 同步缓存大小
	private static final int DEFAULT_BUFFER_SIZE = 4 * 1024;

	public HttpSimpleRequestImpl() {
		// Uses the current time as the id, zero for type and retry settings, and no context, so no
		// proxy or credentials are set.
		this(System.currentTimeMillis(), 0, 0, 0, null);
	}

	public HttpSimpleRequestImpl(int type, int retryCount, int retryInterval,
			HttpContext context) {
		this(System.currentTimeMillis(), type, retryCount, retryInterval, context);
	}

	/**
	 * 自动设置代理
	 */
	public HttpSimpleRequestImpl(long id, int type, int retryCount, int retryInterval,
			HttpContext context) {
		mId = id;
		mType = type;
		mRetryCount = retryCount;
		mRetryInterval = retryInterval;
		if (context != null) {
			mHttpClients = new HttpClients(context.getContext(), this);
			mHttpClients.setProxy(context.getHttpHost());
			mHttpClients.setCredentials(context.getUserPasswordCred());
		} else {
			mHttpClients = new HttpClients(null, this);
		}
	}

	/*
	 * (non Javadoc)
	 * 
	 * @see
	 * com.iflytek.http.interfaces.HttpSimpleRequest#setOnHttpRequestListener(com
	 * .iflytek.http.listener.OnHttpRequestListener)
	 */
	@Override
	public void setOnHttpRequestListener(OnHttpRequestListener listener) {
		mListener = listener;
	}

	/*
	 * (non Javadoc)
	 * 
	 * @see
	 * com.iflytek.http.interfaces.HttpSimpleRequest#post(java.lang.String,
	 * byte[])
	 */
	@Override
	public void post(String url, byte[] data) {
		// Cleared here so that a request made after cancel reports to the listener again.
		mCancel = false;
		mHttpClients.post(url, data, DEFAULT_BUFFER_SIZE, mRetryCount, mRetryInterval);
	}

	/*
	 * (non Javadoc)
	 * 
	 * @see com.iflytek.http.interfaces.HttpSimpleRequest#get(java.lang.String)
	 */
	@Override
	public void get(String url) {
		mCancel = false;
		mHttpClients.get(url, DEFAULT_BUFFER_SIZE, mRetryCount, mRetryInterval);
	}

	/*
	 * (non Javadoc)
	 * 
	 * @see com.iflytek.http.interfaces.HttpSimpleRequest#cancel()
	 */
	@Override
	public void cancel() {
		// Only silences later callbacks; the partly filled mContentData is left as is.
		mCancel = true;
		mHttpClients.cancel();
	}

	/*
	 * (non Javadoc)
	 * 
	 * @see com.iflytek.http.interfaces.HttpSimpleRequest#getId()
	 */
	@Override
	public long getId() {
		return mId;
	}

	/*
	 * (non Javadoc)
	 * 
	 * @see com.iflytek.http.interfaces.HttpSimpleRequest#getType()
	 */
	@Override
	public int getType() {
		return mType;
	}

	public byte[] getKey() {
		return mKey;
	}

	/*
	 * (non Javadoc)
	 * 
	 * @see
	 * com.iflytek.http.impl.OnHttpTransListener#onStart(long, java.lang.String,
	 * java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void onStart(long contentSize, String contentType, String contentUri,
			String contentDisposition, String contentDescription, String contentType2) {
		// Cleared first so that a zero or unknown length (contentSize <= 0) leaves no buffer:
		// every onBuffer then returns -1 and onFinish reports 901.
		mContentData = null;
		if (contentSize > 0) {
			mBytesRead = 0;
			// One array cannot hold more than Integer.MAX_VALUE bytes, so a larger body, such as
			// 3,000,000,000 bytes, leaves no buffer.
			if (contentSize > Integer.MAX_VALUE) {
				mContentData = null;
				return;
			}
			try {
				mContentData = new byte[(int) contentSize];
			} catch (OutOfMemoryError e) {
				mContentData = null;
			}
		}
	}

	/*
	 * (non Javadoc)
	 * 
	 * @see com.iflytek.http.impl.OnHttpTransListener#onBuffer(byte[], int)
	 */
	@Override
	public int onBuffer(byte[] dataBuffer, int dataLen) {
		if (mContentData != null) {
			// Rejects a chunk that would overrun either array. With a 10-byte array and mBytesRead
			// at 8, a 3-byte chunk returns -1 because 3 > 10 - 8.
			if (dataBuffer == null || dataLen < 0 || dataLen > dataBuffer.length
					|| dataLen > mContentData.length - mBytesRead) {
				return -1;
			}
			System.arraycopy(dataBuffer, 0, mContentData, mBytesRead, dataLen);
			mBytesRead += dataLen;

			return 0;
		} else {
			return -1;
		}
	}

	/*
	 * (non Javadoc)
	 * 
	 * @see com.iflytek.http.impl.OnHttpTransListener#onFinish()
	 */
	@Override
	public void onFinish() {
		if (!mCancel && (mListener != null)) {
			// A short body counts as an error. If 100 bytes were declared and 60 arrived, 60 !=
			// 100, so code 901 is sent.
			if (mContentData != null && mBytesRead == mContentData.length) {
				// The whole array of the declared size is delivered once all of it was read.
				mListener.onResult(mContentData, this);
			} else {
				mListener.onError(901, this);
			}
		}
	}

	/*
	 * (non Javadoc)
	 * 
	 * @see com.iflytek.http.impl.OnHttpTransListener#onError(int)
	 */
	@Override
	public void onError(int code) {
		if (!mCancel && (mListener != null)) {
			mListener.onError(code, this);
		}
	}
}
