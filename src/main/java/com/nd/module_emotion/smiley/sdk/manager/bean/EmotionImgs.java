/*
 * Carries the four image names of a package group, moving them between components through a
 * Parcel. The Parcel constructor reads the strings back in exactly the order writeToParcel writes
 * them: normal, selected, banner, cover. Any field may be null, since writeString and readString
 * carry null through.
 */
package com.nd.module_emotion.smiley.sdk.manager.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** The images of an emotion package named in its smiley.xml group: tab icons, banner, cover. */
public class EmotionImgs implements Parcelable {
    private String normalImg;
    private String selectedImg;
    private String banner;
    private String cover;

    public EmotionImgs() {
    }

    /**
     * Must read in the same order that writeToParcel writes; swapping two lines would silently
     * exchange their values, because all four are plain strings.
     */
    protected EmotionImgs(Parcel in) {
        normalImg = in.readString();
        selectedImg = in.readString();
        banner = in.readString();
        cover = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays of them from a Parcel.
     */
    public static final Creator<EmotionImgs> CREATOR = new Creator<EmotionImgs>() {
        @Override
        public EmotionImgs createFromParcel(Parcel in) {
            return new EmotionImgs(in);
        }

        @Override
        public EmotionImgs[] newArray(int size) {
            return new EmotionImgs[size];
        }
    };

    public String getNormalImg() {
        return normalImg;
    }

    public void setNormalImg(String normalImg) {
        this.normalImg = normalImg;
    }

    public String getSelectedImg() {
        return selectedImg;
    }

    public void setSelectedImg(String selectedImg) {
        this.selectedImg = selectedImg;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(normalImg);
        dest.writeString(selectedImg);
        dest.writeString(banner);
        dest.writeString(cover);
    }
}
