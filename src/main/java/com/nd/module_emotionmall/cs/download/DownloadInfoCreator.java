/*
 * Parcelable creator for DownloadInfo. createFromParcel delegates to create, which uses the Parcel
 * constructor, and newArray delegates to createArray, which returns an array whose slots are all
 * null.
 */
package com.nd.module_emotionmall.cs.download;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

final class DownloadInfoCreator implements Parcelable.Creator<DownloadInfo> {

    DownloadInfoCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public DownloadInfo createFromParcel(Parcel in) {
        return create(in);
    }

    @Override
    public DownloadInfo[] newArray(int size) {
        return createArray(size);
    }

    public DownloadInfo create(Parcel in) {
        return new DownloadInfo(in);
    }

    public DownloadInfo[] createArray(int size) {
        return new DownloadInfo[size];
    }
}
