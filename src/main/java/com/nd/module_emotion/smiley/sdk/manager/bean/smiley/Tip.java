/*
 * Carries a smiley's tip text in one language, parcelled as two strings; the constructor reads the
 * language and then the content, the same order writeToParcel writes them.
 */
package com.nd.module_emotion.smiley.sdk.manager.bean.smiley;

import android.os.Parcel;
import android.os.Parcelable;

/** A smiley's tip text in one language (smiley.xml: tip/def, tip/cn, ...). */
public class Tip implements Parcelable {
    private String language;
    private String content;

    public Tip() {
    }

    /**
     * The read order must match writeToParcel; since both fields are strings, swapping them gives
     * no error, only the wrong values.
     */
    protected Tip(Parcel in) {
        language = in.readString();
        content = in.readString();
    }

    /**
     * Smiley rebuilds its tip list through this CREATOR.
     */
    public static final Creator<Tip> CREATOR = new Creator<Tip>() {
        @Override
        public Tip createFromParcel(Parcel in) {
            return new Tip(in);
        }

        @Override
        public Tip[] newArray(int size) {
            return new Tip[size];
        }
    };

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(language);
        dest.writeString(content);
    }
}
