/*
 * Rebuilds a PasspointCredential by setting its fields directly from a Parcel in a fixed order,
 * twelve strings and one int, and makes typed arrays.
 */
package com.mediatek.common.passpoint;

import android.os.Parcel;
import android.os.Parcelable;

/** @hide */
final class PasspointCredentialCreator implements Parcelable.Creator {
    /** @hide */
	public final Object createFromParcel(Parcel in) {
	    PasspointCredential cred = new PasspointCredential();
	    // Each read takes the next value in the parcel, so this sequence must match the write
	    // order exactly; one shifted read would put every later value into the wrong field.
	    cred.mType = in.readString();
	    cred.mUsername = in.readString();
	    cred.mPasswd = in.readString();
	    cred.mImsi = in.readString();
	    cred.mMcc = in.readString();
	    cred.mMnc = in.readString();
	    cred.mCaRootCert = in.readString();
	    cred.mRealm = in.readString();
	    cred.mPriority = in.readInt();
	    cred.mHomeSpFqdn = in.readString();
	    cred.mOtherhomepartnerFqdn = in.readString();
		cred.mClientCert = in.readString();
		cred.mExpirationDate = in.readString();
		return cred;

	}
    /** @hide */
	public final Object[] newArray(int size) {
		return new PasspointCredential[size];
	}
}
