/*
 * Click handler for a row's delete button. It recovers the task id from the button's tag, finds
 * the task in the global download manager and shows a confirm dialog with confirm and cancel
 * listeners.
 */
package com.android.browser;

import android.app.AlertDialog;
import android.view.View;

class RemoveClickListener implements View.OnClickListener {

	final DownloadAdapter adapter;

	RemoveClickListener(DownloadAdapter pAdapter) {
		adapter = pAdapter;
	}

	public void onClick(View view) {
		// the tag is the task id followed by "stp"
		final String mTaskId = (String) view.getTag();
		// Cuts at the first "s", so "12stp" gives "12"; an id that isn't all digits makes parseInt
		// throw.
		final String mStrId = mTaskId.substring(0, mTaskId.indexOf("s"));
		final int mId = Integer.parseInt(mStrId);
		final com.download.core.DownloadTask task = Browser.downloadManager.findTask(mStrId);
		new AlertDialog.Builder(adapter.mContext).setTitle(R.string.is_remove).setIcon(android.R.drawable.ic_dialog_info)
				.setMessage(R.string.remove_downlaod_files).setPositiveButton(R.string.ok, new ConfirmClickListener(this, task, mId, mStrId))
				.setNegativeButton(R.string.cancel, new CancelClickListener(this)).show();

	}
}
