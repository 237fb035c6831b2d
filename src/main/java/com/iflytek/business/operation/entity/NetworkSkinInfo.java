/*
 * Operation result that lists skins: a total count that is set separately, and a list of
 * NetworkSkinInfoItem built up by addSkinInfoList.
 */
package com.iflytek.business.operation.entity;

import java.util.ArrayList;
import java.util.List;

public class NetworkSkinInfo extends BasicInfo {
	/**
	 * This count is independent of the list size; nothing here keeps the two in step.
	 */
	private int mTotal;
	private List<NetworkSkinInfoItem> mSkinInfoList;

	public int getTotal() {
		return this.mTotal;
	}

	public void setTotal(int total) {
		this.mTotal = total;
	}

	public List<NetworkSkinInfoItem> getSkinInfoList() {
		return this.mSkinInfoList;
	}

	/**
	 * The list is created on first use and null items are skipped, so getSkinInfoList returns null
	 * until one item is added.
	 */
	public void addSkinInfoList(NetworkSkinInfoItem item) {
		if (item != null) {
			if (this.mSkinInfoList == null)
				this.mSkinInfoList = new ArrayList<NetworkSkinInfoItem>();
			this.mSkinInfoList.add(item);
		}
	}
}
