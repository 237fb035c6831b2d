/*
 * Rebuilds a WifiTree.Policy by passing the Parcel to its parcel constructor, and makes typed
 * Policy arrays.
 */
package com.mediatek.common.passpoint;

import android.os.Parcel;
import android.os.Parcelable;

/** @hide */
final class PolicyCreator implements Parcelable.Creator
{  
    /** @hide */
    public final Object createFromParcel(Parcel in) {
        return new WifiTree.Policy(in);
    }
    /** @hide */
    public final Object[] newArray(int size) {
	   return new WifiTree.Policy[size];
    }
}
