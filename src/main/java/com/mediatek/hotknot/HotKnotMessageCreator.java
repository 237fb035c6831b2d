/*
 * Rebuilds a HotKnotMessage from a Parcel in a fixed order: a type string, an int byte count, then
 * that many bytes.
 */
package com.mediatek.hotknot;

import android.os.Parcel;
import android.os.Parcelable;

final class HotKnotMessageCreator implements Parcelable.Creator<HotKnotMessage> {

    @Override
    public HotKnotMessage createFromParcel(Parcel in) {
        return readMessage(in);
    }

    @Override
    public HotKnotMessage[] newArray(int size) {
        return newMessageArray(size);
    }

    public HotKnotMessage readMessage(Parcel in) {
        String type = in.readString();

        byte[] data = null;
        int dataSize = in.readInt();
        // A count of zero or less leaves data null, so an empty payload comes back as null rather
        // than as a zero-length array.
        if (dataSize > 0) {
            data = new byte[dataSize];
            in.readByteArray(data);
        }

        return new HotKnotMessage(type, data);
    }

    public HotKnotMessage[] newMessageArray(int size) {
        return new HotKnotMessage[size];
    }
}
