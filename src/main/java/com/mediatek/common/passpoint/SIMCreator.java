/*
 * Rebuilds a WifiTree.SIM by passing the Parcel to its parcel constructor, and makes typed SIM
 * arrays.
 */
package com.mediatek.common.passpoint;

import android.os.Parcel;
import android.os.Parcelable;

/** @hide */
final class SIMCreator implements Parcelable.Creator
{  
    /** @hide */
    public final Object createFromParcel(Parcel in) {
        return new WifiTree.SIM(in);
    }
    /** @hide */
    public final Object[] newArray(int size) {
	   return new WifiTree.SIM[size];
    }
}
