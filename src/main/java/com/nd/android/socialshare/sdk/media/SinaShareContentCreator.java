/*
 * Parcelable.Creator that rebuilds SinaShareContent objects from a Parcel through their Parcel
 * constructor and makes typed arrays of the requested size.
 */
package com.nd.android.socialshare.sdk.media;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Unpacks a SinaShareContent from a Parcel.
 */
class SinaShareContentCreator implements Parcelable.Creator<SinaShareContent> {
    @Override
    public SinaShareContent createFromParcel(Parcel in) {
        return new SinaShareContent(in);
    }

    @Override
    public SinaShareContent[] newArray(int size) {
        return new SinaShareContent[size];
    }
}
