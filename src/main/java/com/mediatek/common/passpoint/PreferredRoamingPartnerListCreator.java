/*
 * Rebuilds a WifiTree.PreferredRoamingPartnerList by passing the Parcel to its parcel constructor,
 * and makes typed arrays of that class.
 */
package com.mediatek.common.passpoint;

import android.os.Parcel;
import android.os.Parcelable;

/** @hide */
final class PreferredRoamingPartnerListCreator implements Parcelable.Creator
{  
    /** @hide */
    public final Object createFromParcel(Parcel in) {
        return new WifiTree.PreferredRoamingPartnerList(in);
    }
    /** @hide */
    public final Object[] newArray(int size) {
	   return new WifiTree.PreferredRoamingPartnerList[size];
    }
}
