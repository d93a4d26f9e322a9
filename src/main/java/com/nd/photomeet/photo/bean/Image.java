/*
 * Holds one image's file path, name and timestamp and moves them across a Parcel. The Parcel
 * constructor reads path, name and then time, the exact order that writeToParcel writes them, so
 * adding a field means changing both together.
 */
package com.nd.photomeet.photo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

public class Image implements Parcelable {
    public String mPath;
    public String mName;
    /**
     * PhotoUtil only sets the path, so an image it scans keeps a null name and a time of 0.
     */
    public long mTime;

    public Image() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected Image(Parcel in) {
        mPath = in.readString();
        mName = in.readString();
        mTime = in.readLong();
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        this.mPath = path;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        this.mTime = time;
    }

    @Override
    public boolean equals(Object o) {
        boolean equal = false;
        if (o != null && getClass() == o.getClass()) {
            try {
                Image other = (Image) o;
                equal = this.mPath.equalsIgnoreCase(other.mPath);
            } catch (ClassCastException e) {
                e.printStackTrace();
                equal = super.equals(o);
            }
        }
        return equal;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPath);
        dest.writeString(mName);
        dest.writeLong(mTime);
    }
}
