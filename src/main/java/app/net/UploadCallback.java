/*
 * Handles the reply to the first request sent by FileUploader.upload(). If the reply's "file"
 * field is "false", it reports progress and sends the chunk at the returned offset. Otherwise it
 * reports completion to the uploader's listener.
 */
package app.net;

import app.json.BmobResponse;
import cn.bmob.v3.listener.XListener;

final class UploadCallback extends XListener {
	private FileUploader uploader;
	
	UploadCallback(FileUploader uploader) {
		this.uploader = uploader;
	}

	@Override
	public final void onSuccess(BmobResponse response) {
		if ("false".equals(response.getJson().get("file").toString())) {
			final String ctx = response.getJson().get("ctx").getString();
			final int begin = response.getJson().get("offset").getInt();
			// Computed in double before truncating; for example, offset 524288 of a 1048576-byte
			// file gives 50.
			final int progress = (int) ((double) begin / uploader.file.length() * 100);

			uploader.listener.onProgress(progress);

			String data;
			try {
				data = uploader.readEncodedChunk(begin, FileUploader.SIZE);
				// The chunk goes through retryChunk, which sends it with the returned ctx and
				// offset.
				uploader.retryChunk(data, begin, ctx, uploader.listener);
			} catch (final Exception e1) {
				e1.printStackTrace();
				uploader.listener.onFailure(-1, e1.toString());
				uploader.listener.onFinish();
			}

		} else {

			uploader.listener.onProgress(100);
			uploader.listener.onSuccess(response);
			uploader.listener.onFinish();
		}

	}

	@Override
	public final void onFailure(int code, String msg) {
		if(uploader.listener != null){
			uploader.listener.onFailure(code, msg);
			uploader.listener.onFinish();
		}

	}
	
	@Override
	public final void onStart() {
		uploader.listener.onStart();
	}
}
