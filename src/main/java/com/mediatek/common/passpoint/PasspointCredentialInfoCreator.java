/*
 * Creates an empty PasspointCredentialInfo and fills it through its own readFromParcel, so the
 * field order is kept in that class rather than here.
 */
package com.mediatek.common.passpoint;

import android.os.Parcel;
import android.os.Parcelable;

/** @hide */
final class PasspointCredentialInfoCreator implements Parcelable.Creator {
    /** @hide */
	public final Object createFromParcel(Parcel in) {
		PasspointCredentialInfo pCredentialInfo = new PasspointCredentialInfo();
	    pCredentialInfo.readFromParcel(in);
		return pCredentialInfo;

	}
    /** @hide */
	public final Object[] newArray(int size) {
		return new PasspointCredentialInfo[size];
	}
}
