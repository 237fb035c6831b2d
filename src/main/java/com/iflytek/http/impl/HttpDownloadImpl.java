package com.iflytek.http.impl;

import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.webkit.MimeTypeMap;

import com.iflytek.http.interfaces.HttpContext;
import com.iflytek.http.interfaces.HttpDownload;
import com.iflytek.http.listener.OnHttpDownloadListener;
import com.iflytek.util.system.SDCardHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpHost;
import org.apache.http.auth.UsernamePasswordCredentials;

/**
 * HTTP文件下载
 * 
 */
public class HttpDownloadImpl implements OnHttpTransListener, HttpDownload {

	// 标签
	static final String TAG = "HttpDownload";

	// 下载请求对ID
	private long mId;

	// 下载类型
	private int mType;

	// HTTP下载请求接口
	private HttpClients mHttpClients;

	// 下载监听器
	private OnHttpDownloadListener mListener;

	// 下载取消标识
	private boolean mCancel;

	// 重试
	private int mRetryCount;
	private int mRetryInterval;

	// 下载文件输出流
	private FileOutputStream mDownloadFileStream;

	// 下载保存文件名/路径
	private String mFilename;
	private String mFileDir;

	// 已下载字节数、文件总字节数
	private long mBytesRead;
	private long mBytesTotal;

	// 上次调用onProgress的时间
	private long mLastProgressTime;

	// 最小调用onProgress的时间间隔
	private final static int MIN_PROGRESS_CALLBACK_TIME = 1000;

	// 同步缓存大小
	private static final int DEFAULT_BUFFER_SIZE = 4 * 1024;

	private static final String FILENAME_SEQUENCE_SEPARATOR = "-";

	/**
	 * 默认的扩展名 当文件没有扩展名时,再根据MimeType判定后仍没有文件的扩展名,就采用默认的扩展名
	 */
	private static final String DEFAULT_DL_HTML_EXTENSION = ".html";
	private static final String DEFAULT_DL_TEXT_EXTENSION = ".txt";
	private static final String DEFAULT_DL_BINARY_EXTENSION = ".bin";

	/**
	 * 默认文件名 当文件没有文件名时,就采取这个默认的文件名
	 */
	private static final String DEFAULT_DL_FILENAME = "downloadfile";

	private static Random sRandom = new Random(SystemClock.uptimeMillis());

	private static final Pattern CONTENT_DISPOSITION_PATTERN = Pattern
			.compile("attachment;\\s*filename\\s*=\\s*\"([^\"]*)\"");

	/**
	 * Uses the current time in milliseconds as the id, with type, retry count and retry interval
	 * all zero and no proxy or credentials.
	 */
	public HttpDownloadImpl() {
		this(System.currentTimeMillis(), 0, 0, 0, null);
	}

	public HttpDownloadImpl(int type, int retryCount, int retryInterval,
			HttpContext context) {
		this(System.currentTimeMillis(), type, retryCount, retryInterval, context);
	}

	/**
	 * 自动设置代理
	 */
	public HttpDownloadImpl(long id, int type, int retryCount,
			int retryInterval, HttpContext context) {
		mId = id;
		mType = type;
		mRetryCount = retryCount;
		mRetryInterval = retryInterval;
		// Without a context the client gets no proxy and no credentials until setProxy or
		// setCredentials is called.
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
	 * com.iflytek.http.interfaces.HttpDownload#setOnHttpDownloadListener(com
	 * .iflytek.http.listener.OnHttpDownloadListener)
	 */
	@Override
	public void setOnHttpDownloadListener(OnHttpDownloadListener listener) {
		mListener = listener;
	}

	/*
	 * (non Javadoc)
	 * 
	 * @see com.iflytek.http.interfaces.HttpDownload#start(java.lang.String,
	 * java.lang.String, java.lang.String)
	 */
	@Override
	public void start(String url, String filepath, String portType) {
		if (SDCardHelper.checkSDCardStatus() == false) {
			// 存储卡不可用
			onError(751);
			return;
		}
		long downloadedFileSize = 0;
		// An existing file is resumed. mBytesRead starts at its length, so progress and the free
		// space check count the bytes already on disk.
		File file = new File(filepath);
		mFilename = null;
		if (file.exists()) {
			if (file.isDirectory()) {
				mFileDir = filepath;
			} else {
				downloadedFileSize = file.length();
				mFilename = filepath;
				mFileDir = file.getParentFile().getAbsolutePath();
			}
		} else {
			if (filepath.endsWith(File.separator)) {
				mFileDir = filepath;
			} else {
				mFileDir = filepath.substring(0,
						filepath.lastIndexOf(File.separator));
			}
		}

		// Its length is also handed to the client as the starting byte count for this request.
		mBytesRead = downloadedFileSize;
		mHttpClients.get(url, downloadedFileSize, portType, DEFAULT_BUFFER_SIZE,
				mRetryCount, mRetryInterval);
	}

	/*
	 * (non Javadoc)
	 * 
	 * @see com.iflytek.http.interfaces.HttpDownload#cancel()
	 */
	@Override
	public void cancel() {
		mCancel = true;
		mHttpClients.cancel();
		closeDownloadFileStream();
	}

	/*
	 * (non Javadoc)
	 * 
	 * @see com.iflytek.http.interfaces.HttpDownload#getId()
	 */
	@Override
	public long getId() {
		return mId;
	}

	/**
	 * Accepts only paths under the external storage root; null is rejected.
	 */
	private boolean isFilenameValid(String filepath) {
		if (filepath == null)
			return false;

		return filepath.startsWith(Environment.getExternalStorageDirectory()
				.getAbsolutePath());
	}

	/**
	 * Parse the Content-Disposition HTTP Header. This header provides a
	 * filename for content that is going to be downloaded to the file system.
	 * We only support the attachment type.
	 */
	private static String parseContentDisposition(String contentDisposition) {
		// Only the quoted attachment form matches. For example, attachment; filename="dir/a.txt"
		// yields dir/a.txt. Any other header gives null.
		try {
			Matcher m = CONTENT_DISPOSITION_PATTERN.matcher(contentDisposition);
			if (m.find()) {
				return m.group(1);
			}
		} catch (IllegalStateException ex) {
			// This function is defined as returning null when it can't parse
			// the header
		}
		return null;
	}

	/**
	 * The name is split at its first dot. For example, a.tar.gz becomes base a and extension
	 * .tar.gz, unless the mime type check replaces that extension.
	 */
	private static String generateSaveFile(String downloadPath, String url,
			String contentDisposition, String contentLocation, String mimeType) {
		String filepath = null;
		String filename = chooseFilename(url, contentDisposition, contentLocation);

		String extension = null; // Extension for filename
		int dotPoint = filename.indexOf('.');

		// Split filename between base and extension
		// Add an extension if filename does not have one
		if (dotPoint < 0) {
			extension = chooseExtensionFromMimeType(mimeType, true);
		} else {
			extension = chooseExtensionFromFilename(mimeType, filename, dotPoint);
			filename = filename.substring(0, dotPoint);
		}

		if (!downloadPath.endsWith(File.separator)) {
			downloadPath += File.separator;
		}
		filepath = chooseUniqueFilename(downloadPath + filename, extension);

		return filepath;
	}

	/**
	 * Chooses a file name from the content disposition, then the content
	 * location, then the URL, falling back to a default name. Characters other
	 * than letters, digits, '.', '-' and '_' are replaced by '_'.
	 * 
	 * @param url
	 *            URL to take base filename from.
	 * @param contentDisposition
	 *            Transmitted disposition to take filename from.
	 * @param contentLocation
	 *            Content location to take filename from.
	 * @return A filename
	 */
	private static String chooseFilename(String url, String contentDisposition,
			String contentLocation) {

		String filename = null;

		// First, try to use the content-disposition header
		if (contentDisposition != null) {
			filename = parseContentDisposition(contentDisposition);
			if (filename != null) {
				// Keeps only the text after the last slash, so a name such as dir/a.txt becomes
				// a.txt.
				int index = filename.lastIndexOf('/') + 1;
				if (index > 0) {
					filename = filename.substring(index);
				}
			}
		}

		// If we still have nothing at this point, try the content location
		if (filename == null && contentLocation != null) {
			String decodedContentLocation = Uri.decode(contentLocation);

			// A location ending in a slash or carrying a query string gives no name, and the next
			// source is tried.
			if (decodedContentLocation != null && !decodedContentLocation.endsWith("/")
					&& decodedContentLocation.indexOf('?') < 0) {
				filename = decodedContentLocation;
				int index = decodedContentLocation.lastIndexOf('/') + 1;

				if (index > 0) {
					filename = decodedContentLocation.substring(index);
				}
			}
		}

		// If all the other http-related approaches failed, use the plain uri
		if (filename == null) {
			String decodedUrl = Uri.decode(url);
			if (decodedUrl != null && !decodedUrl.endsWith("/") && decodedUrl.indexOf('?') < 0) {
				int index = decodedUrl.lastIndexOf('/') + 1;
				// A URL with no slash leaves filename null, which falls through to the default
				// name.
				if (index > 0) {
					filename = decodedUrl.substring(index);
				}
			}
		}

		// Finally, if couldn't get filename from URI, get a generic filename
		if (filename == null) {
			filename = DEFAULT_DL_FILENAME;
		}

		// Replace characters that are not safe in file names
		filename = filename.replaceAll("[^a-zA-Z0-9\\.\\-_]+", "_");

		return filename;
	}

	private static String chooseExtensionFromMimeType(String mimeType, boolean useDefaults) {
		String extension = null;
		if (mimeType != null) {
			extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
			if (extension != null) {
				extension = "." + extension;
			}
		}
		// With useDefaults false, text/html still gets .html, but other types that MimeTypeMap
		// does not know give null.
		if (extension == null) {
			if (mimeType != null && mimeType.toLowerCase().startsWith("text/")) {
				if (mimeType.equalsIgnoreCase("text/html")) {
					extension = DEFAULT_DL_HTML_EXTENSION;
				} else if (useDefaults) {
					extension = DEFAULT_DL_TEXT_EXTENSION;
				}
			} else if (useDefaults) {
				extension = DEFAULT_DL_BINARY_EXTENSION;
			}
		}
		return extension;
	}

	private static String chooseExtensionFromFilename(String mimeType, String filename,
			int dotPoint) {
		String extension = null;
		// Only the last segment is compared. If its mime type differs from the server's type and
		// the server's type maps to an extension, that extension replaces the whole extension.
		// Otherwise everything from the first dot is kept.
		if (mimeType != null) {
			// Compare the last segment of the extension against the mime type.
			// If there's a mismatch, discard the entire extension.
			int lastDotPoint = filename.lastIndexOf('.');
			String typeFromExt = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
					filename.substring(lastDotPoint + 1));
			if (typeFromExt == null || !typeFromExt.equalsIgnoreCase(mimeType)) {
				extension = chooseExtensionFromMimeType(mimeType, false);
			}
		}

		if (extension == null) {
			extension = filename.substring(dotPoint);
		}
		return extension;
	}

	private static String chooseUniqueFilename(String filepath, String extension) {

		String fullFilename = filepath + extension;
		// If report.pdf exists, the first tries are report-1.pdf through report-9.pdf. After that
		// the step grows tenfold every nine tries, up to 100000000.
		if (new File(fullFilename).exists()) {
			filepath += FILENAME_SEQUENCE_SEPARATOR;
		} else {
			return fullFilename;
		}
		int sequence = 1;
		for (int magnitude = 1; magnitude < 1000000000; magnitude *= 10) {
			for (int iteration = 0; iteration < 9; ++iteration) {
				String newFullFilename = filepath + sequence + extension;
				if (!new File(newFullFilename).exists()) {
					return newFullFilename;
				}
				sequence += sRandom.nextInt(magnitude) + 1;
			}
		}

		// All 81 candidates exist. onStart reports this as error 705.
		return null;
	}

	/**
	 * Clearing mFilename means a later onStart picks a new name through generateSaveFile.
	 */
	private void closeDownloadFileStream() {
		if (mDownloadFileStream != null) {
			try {
				mDownloadFileStream.close();
			} catch (IOException e) {
			}
		}

		// 关闭后置空
		mDownloadFileStream = null;

		mFilename = null;
	}

	/*
	 * (non Javadoc)
	 * @see
	 * com.iflytek.http.impl.OnHttpTransListener
	 * #onStart(long, java.lang.String, java.lang.String,
	 * java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void onStart(long contentSize, String contentType, String contentUri,
			String contentDisposition, String contentDescription, String contentType2) {
		// After cancel, the transfer events are ignored and no file is created.
		if (mCancel) {
			return;
		}

		if (null == mFilename) {
			mFilename = generateSaveFile(mFileDir, contentUri, contentDescription,
					contentType2, contentType);
			// onError runs before cancel because cancel sets mCancel, and mCancel stops onError
			// from reaching the listener.
			if (mFilename == null) {
				onError(705);
				cancel();
				return;
			}

			File fullpath = new File(mFileDir);
			if (false == fullpath.exists()) {
				fullpath.mkdirs();
			}
		}

		// Only the missing part must fit. For example, with contentSize 10 MB and 4 MB already
		// read, at least 6 MB must be free.
		if (SDCardHelper.getAvailableSpace(SDCardHelper.getExternalStorageDirectory()) < (contentSize - mBytesRead)) {
			onError(707);
			cancel();
		} else {
			try {
				// 成功接收到通知后（允许继续下载），才更新实际文件大小
				mBytesTotal = contentSize;
				mLastProgressTime = SystemClock.elapsedRealtime();

				// Opened in append mode, so resumed bytes follow the part already on disk.
				mDownloadFileStream = new FileOutputStream(mFilename, true);

				// 回调
				if (mListener != null) {
					mListener.onStart(contentSize, contentType, mFilename, contentDisposition,
							this);
				}
			} catch (FileNotFoundException e) {
				onError(701);
				cancel();
			}
		}

	}

	/*
	 * (non Javadoc)
	 * @see com.iflytek.http.impl.OnHttpTransListener#onBuffer(byte[], int)
	 */
	@Override
	public int onBuffer(byte[] dataBuffer, int dataLen) {
		// A write failure is returned to the caller instead of being sent to onError. The card
		// status is checked again to tell an unusable card (751) from a full one (707).
		int errorCode = 0;
		try {
			mDownloadFileStream.write(dataBuffer, 0, dataLen);
			// 立即刷新到文件
			mDownloadFileStream.flush();
		} catch (IOException e) {
			// 写入错误，可能是存储上没有足够空间(但还未确认空间)，再次判断下
			if (SDCardHelper.checkSDCardStatus() == false) {
				// 存储卡不可用
				errorCode = 751;
			} else {
				// 存储空间不足
				errorCode = 707;
			}
			return errorCode;
		}

		mBytesRead += dataLen;

		long now = SystemClock.elapsedRealtime();
		// Progress is reported at most once per second. The first report comes more than a second
		// after onStart.
		if (now - mLastProgressTime > MIN_PROGRESS_CALLBACK_TIME) {
			mLastProgressTime = now;

			if (mListener != null) {
				int progress = mBytesTotal > 0 ? (int) (mBytesRead * 100 / mBytesTotal) : 0;
				mListener.onProgress(mBytesRead, progress, this);
			}
		}

		return 0;
	}

	/*
	 * (non Javadoc)
	 * @see com.iflytek.http.impl.OnHttpTransListener#onFinish()
	 */
	@Override
	public void onFinish() {
		// The stream is closed even when the listener is skipped because of cancellation.
		if (!mCancel && (mListener != null)) {
			mListener.onFinish(this);
		}

		closeDownloadFileStream();
	}

	/*
	 * (non Javadoc)
	 * @see com.iflytek.http.impl.OnHttpTransListener#onError(int)
	 */
	@Override
	public void onError(int code) {
		if (!mCancel && (mListener != null)) {
			mListener.onError(code, this);
		}

		closeDownloadFileStream();
	}

	public void setProxy(HttpHost host) {
		mHttpClients.setProxy(host);
	}

	public void setCredentials(UsernamePasswordCredentials credentials) {
		mHttpClients.setCredentials(credentials);
	}

	@Override
	public int getType() {
		return mType;
	}
}
