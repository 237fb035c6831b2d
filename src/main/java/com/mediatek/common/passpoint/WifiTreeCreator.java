/*
 * Rebuilds a WifiTree by passing the Parcel to its parcel constructor, and makes WifiTree arrays
 * of a given size.
 */
package com.mediatek.common.passpoint;

import android.os.Parcel;
import android.os.Parcelable;

/** @hide */
final class WifiTreeCreator implements Parcelable.Creator
{  
    /** @hide */
    public final Object createFromParcel(Parcel in) {
        return new WifiTree(in);
    }
    /** @hide */
    public final Object[] newArray(int size) {
	   return new WifiTree[size];
    }
}
