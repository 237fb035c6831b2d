/*
 * Rebuilds a WifiTree.OtherHomePartners by passing the Parcel to its parcel constructor, and makes
 * typed arrays of it.
 */
package com.mediatek.common.passpoint;

import android.os.Parcel;
import android.os.Parcelable;

/** @hide */
final class OtherHomePartnersCreator implements Parcelable.Creator
{  
    /** @hide */
    public final Object createFromParcel(Parcel in) {
        return new WifiTree.OtherHomePartners(in);
    }
    /** @hide */
    public final Object[] newArray(int size) {
	   return new WifiTree.OtherHomePartners[size];
    }
}
