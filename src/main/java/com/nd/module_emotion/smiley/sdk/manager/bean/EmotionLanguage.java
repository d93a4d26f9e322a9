/*
 * Carries one language block of a package's i18n element: a language tag with the package's name,
 * intro and label in that language. The object is parcelled as four strings; the Parcel
 * constructor reads them in the same order writeToParcel writes them: language, name, intro,
 * label. Null fields pass through unchanged.
 */
package com.nd.module_emotion.smiley.sdk.manager.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** One language block of a package's smiley.xml i18n element: its name, intro and label. */
public class EmotionLanguage implements Parcelable {
    private String language;
    private String name;
    private String intro;
    private String label;

    public EmotionLanguage() {
    }

    /**
     * The read order must match writeToParcel; because all four are strings, a mismatch gives no
     * error, only swapped values.
     */
    protected EmotionLanguage(Parcel in) {
        language = in.readString();
        name = in.readString();
        intro = in.readString();
        label = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays of them from a Parcel.
     */
    public static final Creator<EmotionLanguage> CREATOR = new Creator<EmotionLanguage>() {
        @Override
        public EmotionLanguage createFromParcel(Parcel in) {
            return new EmotionLanguage(in);
        }

        @Override
        public EmotionLanguage[] newArray(int size) {
            return new EmotionLanguage[size];
        }
    };

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(language);
        dest.writeString(name);
        dest.writeString(intro);
        dest.writeString(label);
    }
}
