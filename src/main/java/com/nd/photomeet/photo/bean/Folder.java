/*
 * Describes one photo album that can be passed between Android components in a Parcel: a display
 * name, a directory path that serves as its identity in equals, an optional cover image, its image
 * list and a selection flag. The Parcel constructor and writeToParcel must stay in lockstep,
 * reading and writing the same five fields in the same order, with the image list carried through
 * Image.CREATOR.
 */
package com.nd.photomeet.photo.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class Folder implements Parcelable {
    private String mName;
    private String mPath;
    private Image mCover;
    /**
     * Shared by reference: getImages returns this list itself, so callers such as PhotoUtil append
     * to it directly.
     */
    private List<Image> mImages;

    private boolean mIsSelected;

    public Folder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected Folder(Parcel in) {
        mName = in.readString();
        mPath = in.readString();
        mCover = in.readParcelable(Image.class.getClassLoader());
        mImages = in.createTypedArrayList(Image.CREATOR);
        // The boolean travels as one byte, 1 for true and 0 for false, which matches how
        // writeToParcel stores it.
        mIsSelected = in.readByte() != 0;
    }

    public static final Creator<Folder> CREATOR = new Creator<Folder>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public Folder createFromParcel(Parcel in) {
            return new Folder(in);
        }

        @Override
        public Folder[] newArray(int size) {
            return new Folder[size];
        }
    };

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        this.mPath = path;
    }

    public Image getCover() {
        return mCover;
    }

    public void setCover(Image cover) {
        this.mCover = cover;
    }

    public List<Image> getImages() {
        return mImages;
    }

    public void setImages(List<Image> images) {
        this.mImages = images;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setSelected(boolean selected) {
        this.mIsSelected = selected;
    }

    @Override
    public boolean equals(Object o) {
        boolean equal = false;
        if (o != null && getClass() == o.getClass()) {
            try {
                Folder other = (Folder) o;
                equal = TextUtils.equals(other.mPath, this.mPath);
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
        dest.writeString(mName);
        dest.writeString(mPath);
        dest.writeParcelable(mCover, flags);
        dest.writeTypedList(mImages);
        dest.writeByte((byte) (mIsSelected ? 1 : 0));
    }
}
