/*
 * Uploads a file in chunks of SIZE bytes read through one RandomAccessFile and encoded with
 * NetUtil.encode. upload() sends the first chunk with the file name and size to /8/mkfile.
 * UploadCallback then reads the returned ctx and offset, and each further chunk goes through
 * retryChunk and uploadChunk to /8/bput with them. retryUpload limits how often one ctx is resent.
 */
package app.net;

import android.content.Context;

import app.http.RequestConfig;
import app.request.ApiRequest;
import cn.bmob.v3.listener.XUploadListener;
import cn.bmob.v3.requestmanager.of;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件上传的分片上传
 * 
 * 
 */
public final class FileUploader {
	/**
	 * 524288 bytes per chunk; this static field is not final, so a change affects every uploader.
	 */
	public static int SIZE = 1024 * 512;
	private int retryCount = 0;
	private String lastContext;
	private of requestCommand;
	private Context mContext;
	private ApiRequest apiRequest;
	private RandomAccessFile randomAccessFile;
	File file;
	XUploadListener listener;

	public FileUploader(Context context, File f, XUploadListener listener) {
		try {
			this.file = f;
			this.listener = listener;
			requestCommand = of.V(context);
			mContext = context;
			// If the file cannot be opened, the error is only printed and randomAccessFile stays
			// null, so readBytes later returns null.
			randomAccessFile = new RandomAccessFile(file, "r");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	public final void upload() {
		try {
			final String data = readEncodedChunk(0, SIZE);
			final JSONObject params = new JSONObject();
			final JSONObject obj = new JSONObject();
			obj.put("filename", file.getName());
			obj.put("filesize", file.length());
			params.put("data", obj);
			params.put("c", "Fack");

			final Map<String, Object> mapfile = new HashMap<String, Object>();
			mapfile.put("params", params);
			mapfile.put("file", data);

			// 1 表示POST请求
			apiRequest = new ApiRequest(mContext, 1, "file",
					"/8/mkfile", mapfile);
			requestCommand = of.V(mContext);
		} catch (final Exception e) {
			e.printStackTrace();
			// Any failure while building the request is reported as code -1 followed by onFinish,
			// and nothing is sent.
			listener.onFailure(-1, e.toString());
			listener.onFinish();
			return;
		}

		// Sets the shared static timeout to 10000 before the first request goes out.
		RequestConfig.timeout = 10000;
		requestCommand.V(apiRequest, new UploadCallback(this));
	}
	
	public final void uploadChunk(final String data, final int begin, final String ctx, final XUploadListener listener) throws JSONException {
		final JSONObject params = new JSONObject();
		final JSONObject obj = new JSONObject();
		obj.put("ctx", ctx);
		obj.put("offset", begin);
		params.put("data", obj);
		params.put("c", "Fack");

		final Map<String, Object> mapfile = new HashMap<String, Object>();
		mapfile.put("params", params);
		mapfile.put("file", data);

		apiRequest = new ApiRequest(mContext, 1, "file",
				"/8/bput", mapfile);
		requestCommand = of.V(mContext);
		requestCommand.V(apiRequest, new ChunkCallback(this, listener, data, begin, ctx));
	}

	final boolean retryUpload(final String data, final int begin,
			final String ctx, final XUploadListener listener) {
		// A new ctx resets the counter, so each ctx gets at most three resends, and the fourth
		// call with the same ctx returns false; ctx must be non-null.
		if (!ctx.equals(lastContext)) {
			lastContext = ctx;
			retryCount = 0;
		}
		if (lastContext.equals(ctx) && retryCount < 3) {
			retryCount++;
			retryChunk(data, begin, ctx, listener);
		} else {
			return false;
		}

		return true;
	}

	final void retryChunk(final String data, final int begin, final String ctx,
			final XUploadListener listener) {
		try {

			final JSONObject obj = new JSONObject();

			obj.put("offset", begin);
			obj.put("ctx", ctx);

			uploadChunk(data, begin, ctx, listener);

		} catch (final JSONException e) {
			// A JSON error is only printed, and the listener is not told.
			e.printStackTrace();
		}
	}

	public final String readEncodedChunk(final long begin, final long end)
			throws IOException {
		// The second argument is used as a byte count, not an end offset.
		final byte[] data = readBytes(begin, (int)end);

		new StringBuilder("begin: ").append(begin).append(" end: ")
				.append(end).append(" data: ").append(data.length);
		return NetUtil.encode(data);
	}

	private byte[] readBytes(long position, int size) throws IOException {
		if (randomAccessFile == null) {
			return null;
		}
		final long fileLength = randomAccessFile.length();
		// Clamps the read to the bytes left; for example, position 1048576 in a 1200000-byte file
		// turns 524288 into 151424.
		if (size + position > fileLength) {
			size = (int) (fileLength - position);
		}

		int readLength = 0;
		byte[] buffer = new byte[size];

		synchronized (buffer) {
			randomAccessFile.seek(position);
			// read may return fewer bytes than asked, so this loops until the buffer is full or
			// read returns 0 or -1 at end of file.
			do {
				final int read = randomAccessFile.read(buffer, readLength, size
						- readLength);
				if (read <= 0) {
					break;
				}
				readLength += read;
			} while (size > readLength);
		}

		if (readLength != buffer.length) {
			if (readLength < 0) {
				throw new IllegalArgumentException("0 > " + readLength);
			}

			// On a short read the data is copied into an array holding exactly the bytes read.
			final byte[] buffer2 = new byte[readLength];
			System.arraycopy(buffer, 0, buffer2, 0,
					Math.min(buffer.length, readLength));
			buffer = buffer2;
		}

		return buffer;
	}

}
