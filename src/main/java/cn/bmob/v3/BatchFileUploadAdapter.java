/*
 * Relays one file's upload events within a batch to a shared UploadBatchListener. On success it
 * appends the file and its URL to the running lists and reports both lists. When recursive is
 * false, it then passes index + 1 and the same lists to Bmob.Code. Progress is reported against
 * the whole batch, and a failure is forwarded as an error.
 */
package cn.bmob.v3;

import android.content.Context;

import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.listener.UploadBatchListener;
import cn.bmob.v3.listener.UploadFileListener;

import java.util.List;

import util.ProgressUtil;

/**
 * 文件批量上传
 */
final class BatchFileUploadAdapter extends UploadFileListener {
	private final BmobFile file;
	private final Context context;
	/**
	 * These lists are shared by the whole batch and handed on unchanged to Bmob.Code, so entries
	 * pile up in the order uploads succeed.
	 */
	private final List uploadedFiles;
	private final List uploadedUrls;
	private final UploadBatchListener batchListener;
	private final boolean recursive;
	private final int index;
	private final String filePaths[];
	private final int total;

	BatchFileUploadAdapter(
			BmobFile file, Context context, List uploadedFiles,
			List uploadedUrls, UploadBatchListener batchListener, boolean recursive,
			int index, String filePaths[], int total) {
		this.file = file;
		this.context = context;
		this.uploadedFiles = uploadedFiles;
		this.uploadedUrls = uploadedUrls;
		this.batchListener = batchListener;
		this.recursive = recursive;
		this.index = index;
		this.filePaths = filePaths;
		this.total = total;
	}

	@Override
	public final void onSuccess() {
		String url = file.getFileUrl(context);
		uploadedFiles.add(file);
		uploadedUrls.add(url);
		batchListener.onSuccess(uploadedFiles, uploadedUrls);
		// Only when recursive is false does this adapter start the next index itself.
		if (!recursive) {
			Bmob.Code(context, index + 1, filePaths, uploadedFiles, uploadedUrls, batchListener);
		}
	}

	@Override
	public final void onProgress(Integer value) {
		// The zero-based index is shown one-based, so index 0 of total 3 is reported as file 1 of
		// 3.
		batchListener.onProgress(index + 1, value, total,
				ProgressUtil.getTotalPercent(index + 1, total));
	}

	@Override
	public final void onFailure(int code, String msg) {
		batchListener.onError(code, msg);
	}
}
