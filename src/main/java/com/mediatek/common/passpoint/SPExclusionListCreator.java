/*
 * Rebuilds a WifiTree.SPExclusionList by passing the Parcel to its parcel constructor, and makes
 * typed arrays of it.
 */
package com.mediatek.common.passpoint;

import android.os.Parcel;
import android.os.Parcelable;

/** @hide */
final class SPExclusionListCreator implements Parcelable.Creator
{  
    /** @hide */
    public final Object createFromParcel(Parcel in) {
        return new WifiTree.SPExclusionList(in);
    }
    /** @hide */
    public final Object[] newArray(int size) {
	   return new WifiTree.SPExclusionList[size];
    }
}
