/*
 * Rebuilds a WifiTree.TrustRoot by passing the Parcel to its parcel constructor, and makes typed
 * TrustRoot arrays.
 */
package com.mediatek.common.passpoint;

import android.os.Parcel;
import android.os.Parcelable;

/** @hide */
final class TrustRootCreator implements Parcelable.Creator
{  
    /** @hide */
    public final Object createFromParcel(Parcel in) {
        return new WifiTree.TrustRoot(in);
    }
    /** @hide */
    public final Object[] newArray(int size) {
	   return new WifiTree.TrustRoot[size];
    }
}
