package com.android.ch.browser.addbookmark;

/**
 * Offer new methods to replace OnItemSelectedListener, since
 * we will only call them on an actual user selection.
 */
public interface FolderSelectionListener {
	/**
	 * @param id The ID for the user's latest selection.
	 */
	public void onItemIdSelected(long id);

}
