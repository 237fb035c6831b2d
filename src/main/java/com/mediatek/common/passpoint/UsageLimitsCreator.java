/*
 * Rebuilds a WifiTree.UsageLimits by passing the Parcel to its parcel constructor, and makes typed
 * UsageLimits arrays.
 */
package com.mediatek.common.passpoint;

import android.os.Parcel;
import android.os.Parcelable;

/** @hide */
final class UsageLimitsCreator implements Parcelable.Creator
{  
    /** @hide */
    public final Object createFromParcel(Parcel in) {
        return new WifiTree.UsageLimits(in);
    }
    /** @hide */
    public final Object[] newArray(int size) {
	   return new WifiTree.UsageLimits[size];
    }
}
