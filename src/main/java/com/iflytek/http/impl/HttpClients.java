/*
 * Runs one HTTP GET or POST on its own background thread and streams the response body to an
 * OnHttpTransListener. get and post store the request settings in fields and start the thread. run
 * then builds a fresh client and request, and checks the status. It calls onStart once with the
 * headers, passes each chunk to onBuffer, and ends with onFinish or onError. Failures before
 * onStart, and redirects, re-enter run on the same thread. cancel() can be called from another
 * thread to abort the live request.
 */
package com.iflytek.http.impl;

import android.content.Context;
import android.os.PowerManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.Credentials;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

final class HttpClients extends Thread {
	static final String TAG = "HttpClients";

	private static final int HTTP_GET = 1;
	private static final int HTTP_POST_STRING = 2;
	private static final int HTTP_POST_FILE = 3;
	private static final String DEFAULT_USER_AGENT = "Android/InputMethod";
	private static final String WAKELOCK_TAG = "Android/InputMethod_HTTP";

	private Context mContext;
	/**
	 * Resume position in bytes; when positive it adds a Range header, expects status 206, and is
	 * the starting value of the transferred count.
	 */
	private long mDownloadOffset;
	private String mETag;
	private String mUrl;
	private HttpHost mHttpHost;
	private Credentials mCredentials;
	private OnHttpTransListener mListener;
	private int mRequestType;
	private int mRetryCount;
	private int mRetryInterval;
	/**
	 * Counts failed attempts across recursive run calls; get and post reset it to zero.
	 */
	private int mCurrentRetryCount;
	private int mBufferSize;
	private boolean mCancel;
	private HttpClient mHttpClient;
	private File mPostFile;
	private byte[] mPostData;
	/**
	 * Kept in a field so cancel() on another thread can abort the request that run is executing.
	 */
	private HttpRequestBase mHttpRequest;
	
	/**
	 * HttpClients构造函数
	 * @param listener 传输监听接口
	 */
	public HttpClients(OnHttpTransListener listener) {
		this(null, listener);
	}
	
	/**
	 * HttpClients构造函数
	 * @param context Android上下文对象
	 * @param listener 传输监听接口
	 */
	public HttpClients(Context context, OnHttpTransListener listener) {
		mContext = context;
		mListener = listener;
		// The listener is used on every path of run, so a null one is rejected at construction.
		if (null == mListener)
			throw new NullPointerException("the OnHttpTransListener object can not be null");
	}

	/**
	 * 设置代理对象
	 * @param proxy 代理对象，如果null，不使用
	 */
	public final void setProxy(HttpHost proxy) {
		mHttpHost = proxy;
	}
	
	/**
	 * 设置服务器认证对象
	 * @param credentials 服务器认证对象，null，无服务器认证
	 */
	public final void setCredentials(Credentials credentials) {
		mCredentials = credentials;
	}
	
	/**
	 * 执行GET请求
	 * @param url 期望被GET的URL地址
	 * @param bufferSize 数据读取时的缓存大小
	 * @param retryCount 重试次数
	 * @param retryInterval 重试间隔时间
	 */
	public final void get(String url, int bufferSize, int retryCount, int retryInterval) {
		get(url, 0, null, bufferSize, retryCount, retryInterval);
	}

	/**
	 * 执行GET请求
	 * @param url 期望被GET的URL地址
	 * @param downloadOffset 断点续传起始位置
	 * @param eTag 断点续传时用于If-Match的ETag，可为null
	 * @param bufferSize 数据读取时的缓存大小
	 * @param retryCount 重试次数
	 * @param retryInterval 重试间隔时间
	 */
	public final void get(String url, long downloadOffset, String eTag, int bufferSize, int retryCount, int retryInterval) {
		// A downloadOffset of 0 sends a plain GET without Range or If-Match headers.
		mRequestType = HTTP_GET;
		mUrl = url;
		mBufferSize = bufferSize;
		mRetryCount = retryCount;
		mRetryInterval = retryInterval;
		mDownloadOffset = downloadOffset;
		mCurrentRetryCount = 0;
		mETag = eTag;
		startRequest();
	}
	
	/**
	 * 执行POST请求
	 * @param url 期望被POST的URL地址
	 * @param postData 被POST的数据
	 * @param bufferSize 数据读取时的缓存大小
	 * @param retryCount 重试次数
	 * @param retryInterval 重试间隔时间
	 */
	public final void post(String url, byte[] postData, int bufferSize, int retryCount, int retryInterval) {
		mRequestType = HTTP_POST_STRING;
		mUrl = url;
		mBufferSize = bufferSize;
		mRetryCount = retryCount;
		mRetryInterval = retryInterval;
		mPostData = postData;
		mCurrentRetryCount = 0;
		startRequest();
	}
	
	/**
	 * 执行POST请求
	 * @param url 期望被POST的URL地址
	 * @param postFile 被POST的文件
	 * @param bufferSize 数据读取时的缓存大小
	 * @param retryCount 重试次数
	 * @param retryInterval 重试间隔时间
	 */
	public final void post(String url, File postFile, int bufferSize, int retryCount, int retryInterval) {
		mRequestType = HTTP_POST_FILE;
		mUrl = url;
		mBufferSize = bufferSize;
		mRetryCount = retryCount;
		mRetryInterval = retryInterval;
		mPostFile = postFile;
		mCurrentRetryCount = 0;
		// Clears an earlier cancel so this file upload can start.
		mCancel = false;
		startRequest();
	}
	
	/**
	 * 取消当前的HTTP操作
	 */
	public final void cancel() {
		mCancel = true;
		if (null != mHttpRequest && !mHttpRequest.isAborted())
			mHttpRequest.abort();
	}
	
	/**
	 * 开始HTTP请求
	 */
	private void startRequest() {
		// Starts the worker only if it is not already alive; a java.lang.Thread object can be
		// started only once.
		if (!isAlive())
			start();
	}
	
	/**
	 * 生成一个HTTP客户端实例对象
	 * @return 返回一个HTTP客户端实例对象
	 */
	private HttpClient createHttpClientInstance() {
		// A new client is built on each run, so proxy and credentials set before the run starts
		// are applied; the 20 second connect and read timeouts are fixed here.
		final HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		HttpConnectionParams.setConnectionTimeout(params, 20 * 1000);
		HttpConnectionParams.setSoTimeout(params, 20 * 1000);
		HttpConnectionParams.setSocketBufferSize(params, 8192);
		// Automatic redirects are off; run handles 301, 302, 303 and 307 itself by resolving
		// Location and running again.
		HttpClientParams.setRedirecting(params, false);
		HttpProtocolParams.setUserAgent(params, DEFAULT_USER_AGENT);
		final SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		// The connection manager is shut down in run's finally block after every attempt.
		final ClientConnectionManager manager = new ThreadSafeClientConnManager(params, schemeRegistry);
		final DefaultHttpClient client = new DefaultHttpClient(manager, params);
		if (null != mHttpHost)
			client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, mHttpHost);
		if (null != mCredentials)
			client.getCredentialsProvider().setCredentials(AuthScope.ANY, mCredentials);
		return client;
	}
	
	/**
	 * 生成一个HTTP请求实例对象
	 * @return 返回一个HTTP请求实例对象
	 */
	private HttpRequestBase createHttpRequestInstance() {
		HttpRequestBase ret = null;
		if (mRequestType == HTTP_GET) {
			ret = new HttpGet(mUrl);
			// For offset 1024 the header is "Range: bytes=1024-", asking for everything from byte
			// 1024 on.
			if (0 < this.mDownloadOffset) {
				if (null != mETag)
					ret.addHeader("If-Match", mETag);
				ret.addHeader("Range", "bytes=" + this.mDownloadOffset + "-");
			}
		} else {
			ret = new HttpPost(mUrl);
			try {
				if (HTTP_POST_STRING == mRequestType) {
					((HttpPost)ret).setEntity(new ByteArrayEntity(mPostData));
				} else {
					// The file is sent with its exact length and no chunking. A missing file
					// becomes an IllegalArgumentException, which run's outer catch reports as 807.
					InputStreamEntity ise = new InputStreamEntity(new FileInputStream(mPostFile), mPostFile.length());
					ise.setContentType("binary/octet-stream");
					ise.setChunked(false);
					((HttpPost)ret).setEntity(ise);
				}
			} catch (FileNotFoundException e) {
				throw new IllegalArgumentException(e);
			}
		}
		return ret;
	}
	
	/**
	 * 简单的清理MIME类型字符串（去除参数部分）
	 * @param mimeType MIME类型字符串
	 * @return 清理过的MIME类型字符串，否则返回null
	 */
	private String sanitizeMimeType(String mimeType) {
		try {
			// Example: " Text/HTML; charset=UTF-8" becomes "text/html".
			mimeType = mimeType.trim().toLowerCase(Locale.ENGLISH);
			final int semicolonIndex = mimeType.indexOf(';');
			if (semicolonIndex != -1) 
				mimeType = mimeType.substring(0, semicolonIndex);
			return mimeType;
		} catch (NullPointerException npe) {
			// A null input throws NullPointerException at trim(), which is turned into a null
			// result here.
			return null;
		}
	}
	
	/**
	 * 是否还可以重试，可以重试时先等待重试间隔时间
	 * @return 是否还可以重试
	 */
	private boolean canRetry() {
		boolean ret = false;
		// The count is raised before the check. With mRetryCount 3, failures one and two return
		// true and failure three returns false, so there are three attempts at most.
		mCurrentRetryCount++;
		if (mCurrentRetryCount < mRetryCount) {
			ret = true;
			try {
				// The wait happens on this worker thread; if interrupted, the stack trace is
				// printed and the retry still goes ahead.
				sleep(mRetryInterval);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
	
	/**
	 * Performs one attempt. Cancellation at any check point returns without onError, because the
	 * finally block tests mCancel before reporting or retrying.
	 */
	@Override
	public final void run() {
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		PowerManager.WakeLock wakeLock = null;
		int errorType = 0;
		// Only a failure before onStart is retried, so that no data reaches the listener twice.
		boolean retry = false;
		try {
			boolean pResume;
			final byte[] buffer = new byte[mBufferSize];
			long newlyTransferred;
			long transferred = mDownloadOffset;
			long instanceLength;
			// A partial wake lock is held only when a Context was given, and is released in
			// finally before any retry.
			if (null != mContext) {
				final PowerManager powerManager = (PowerManager) mContext
						.getSystemService(Context.POWER_SERVICE);
				wakeLock = powerManager.newWakeLock(
						PowerManager.PARTIAL_WAKE_LOCK, WAKELOCK_TAG);
				wakeLock.acquire();
			}
			mHttpClient = createHttpClientInstance();
			mHttpRequest = createHttpRequestInstance();
			// A cancel that arrives before execute skips the network call entirely.
			if (mCancel)
				return;
			HttpResponse response = null;
			errorType = 0;
			try {
				response = mHttpClient.execute(mHttpRequest);
			} catch (IllegalArgumentException ex) {
				errorType = 900;
				mHttpRequest.abort();
				retry = canRetry();
				return;
			} catch (IOException ie) {
				errorType = 803;
				mHttpRequest.abort();
				retry = canRetry();
				return;
			}
			// A resumed request must answer 206 Partial Content; a fresh one must answer 200.
			pResume = (0 < this.mDownloadOffset);
			final int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == 301 || statusCode == 302 || statusCode == 303
					|| statusCode == 307) {
				final Header headerLocation = response
						.getFirstHeader("Location");
				if (headerLocation != null) {
					try {
						mUrl = new URI(mUrl).resolve(
								new URI(headerLocation.getValue())).toString();
					} catch (URISyntaxException ex) {
						errorType = 900;
						mHttpRequest.abort();
						retry = canRetry();
						return;
					}
					// The new URL is requested by the run again that finally starts.
					mHttpRequest.abort();
					// Set directly rather than through canRetry, so following a redirect does not
					// use up the retry count.
					retry = true;
					return;
				}
			}
			if ((!pResume && statusCode != 200)
					|| (pResume && statusCode != 206)) {
				// Status 408 is reported as 801; every other unexpected status is reported as 803.
				if (statusCode == 408)
					errorType = 801;
				else
					errorType = 803;
				mHttpRequest.abort();
				retry = canRetry();
				return;
			}
			String contentDisposition = null;
			final Header headerContentDisposition = response
					.getFirstHeader("Content-Disposition");
			if (null != headerContentDisposition)
				contentDisposition = headerContentDisposition.getValue();
			String contentLocation = null;
			final Header headerContentLocation = response
					.getFirstHeader("Content-Location");
			if (null != headerContentLocation)
				contentLocation = headerContentLocation.getValue();
			String contentType = null;
			final Header headerContentType = response
					.getFirstHeader("Content-Type");
			if (null != headerContentType)
				contentType = sanitizeMimeType(headerContentType.getValue());
			String contentLength = null;
			final Header headerContentLength = response
					.getFirstHeader("Content-Length");
			if (null != headerContentLength)
				contentLength = headerContentLength.getValue();
			String eTag = null;
			final Header headerETag = response.getFirstHeader("ETag");
			if (null != headerETag)
				eTag = headerETag.getValue();
			// Content-Length covers only the remaining bytes, so the offset is added back. For
			// example, 500 remaining at offset 1024 gives 1524. A value that is not numeric throws
			// NumberFormatException and ends as 807.
			instanceLength = (null != contentLength) ? Long
					.parseLong(contentLength) : 0;
			if (0 < transferred)
				instanceLength += transferred;
			// With no Content-Length and no offset the length stays 0, so the attempt fails with
			// 903 before onStart.
			if (0 >= instanceLength) {
				errorType = 903;
				mHttpRequest.abort();
				retry = canRetry();
				return;
			}
			mListener.onStart(instanceLength, contentType, mUrl, eTag,
					contentDisposition, contentLocation);
			InputStream entityStream = null;
			try {
				entityStream = response.getEntity().getContent();
			} catch (IOException ex) {
				errorType = 803;
				mHttpRequest.abort();
				// From here on retry stays false, so canRetry only counts and waits. The 803 is
				// reported through onError instead of running the request again.
				canRetry();
				return;
			}
			for (;;) {
				if (mCancel)
					return;
				int bytes = -1;
				try {
					bytes = entityStream.read(buffer);
				} catch (IOException ie) {
					errorType = 803;
					mHttpRequest.abort();
					canRetry();
					return;
				}
				if (bytes != -1) {
					// A non-zero return from the listener stops the transfer, and that same value
					// is later passed to onError.
					errorType = mListener.onBuffer(buffer, bytes);
					if (0 != errorType) {
						if (null != mHttpRequest)
							mHttpRequest.abort();
						return;
					}
					newlyTransferred = bytes;
					transferred += newlyTransferred;
					continue;
				} else {
					// At end of stream the running total, which started at the offset, must equal
					// the expected full length; a short body is reported as 803.
					if (transferred != instanceLength) {
						errorType = 803;
						mHttpRequest.abort();
						canRetry();
						return;
					}
					mListener.onFinish();
					errorType = 0;
					return;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// Any other exception, such as a failed file open or a bad Content-Length, ends as 807
			// without a retry.
			errorType = 807;
			if (null != mHttpRequest)
				mHttpRequest.abort();
		} finally {
			if (null != wakeLock)
				wakeLock.release();
			if (null != mHttpClient) {
				mHttpClient.getConnectionManager().shutdown();
				mHttpClient = null;
			}
			// Closes the stream of the posted file so the file handle is released after every
			// attempt.
			if (HTTP_POST_FILE == mRequestType && mHttpRequest instanceof HttpPost) {
				try {
					((HttpPost) mHttpRequest).getEntity().getContent().close();
				} catch (Exception e) {
				}
			}
			// A retry or a redirect runs the request again.
			if (retry && !mCancel) {
				// Re-enters run on the same thread after the wake lock and client of this attempt
				// have been released; mCurrentRetryCount carries over, so canRetry keeps counting.
				run();
			// 如果没有被取消，错误类型不为NONE，报告被监听的对象，进行错误处理
			} else if (0 != errorType && !mCancel) {
				mListener.onError(errorType);
			}
		}
	}
}
