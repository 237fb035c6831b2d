/*
 * Holds the widgets of one download row; they are found once when the row is inflated and kept in
 * the row's tag, so DownloadAdapter can rebind a recycled row without looking them up again.
 */
package com.android.browser;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ViewHolder {
	public TextView nameView;
	public TextView downloadedSize;
	public TextView totalSize;
	public ImageView deleteButton;
	public TextView speedView;
	public ImageView mIcon;
	public ProgressBar progressBar;
	public LinearLayout removeButton;
}
