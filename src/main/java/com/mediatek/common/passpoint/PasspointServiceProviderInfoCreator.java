/*
 * Creates an empty PasspointServiceProviderInfo and fills it through its own readFromParcel, so
 * the field order is kept in that class rather than here.
 */
package com.mediatek.common.passpoint;

import android.os.Parcel;
import android.os.Parcelable;

/** @hide */
final class PasspointServiceProviderInfoCreator implements Parcelable.Creator {
    /** @hide */
	public final Object createFromParcel(Parcel in) {
		PasspointServiceProviderInfo pSerProInfo = new PasspointServiceProviderInfo();
		pSerProInfo.readFromParcel(in);
		return pSerProInfo;

	}
    /** @hide */
	public final Object[] newArray(int size) {
		return new PasspointServiceProviderInfo[size];
	}
}
