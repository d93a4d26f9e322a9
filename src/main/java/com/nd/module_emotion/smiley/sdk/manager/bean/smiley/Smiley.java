/*
 * Carries one emotion of a package as four strings and a list of its tips in different languages.
 * The object travels through a Parcel: writeToParcel writes the strings and then the tip list, and
 * the Parcel constructor reads them back in that same order, using Tip.CREATOR to rebuild each
 * tip.
 */
package com.nd.module_emotion.smiley.sdk.manager.bean.smiley;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** One emotion of a package (smiley.xml: smiley id, filename, thumbnail, shortcuts, tips). */
public class Smiley implements Parcelable {
    private String id;
    private String filename;
    private String thumbnail;
    private String shortcuts;
    /**
     * The tips of this emotion, one per language; may be null.
     */
    private List<Tip> tips;

    public Smiley() {
    }

    protected Smiley(Parcel in) {
        id = in.readString();
        filename = in.readString();
        thumbnail = in.readString();
        shortcuts = in.readString();
        // createTypedArrayList returns null when a null list was written, so an absent tip list
        // stays null rather than becoming empty.
        tips = in.createTypedArrayList(Tip.CREATOR);
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays of them from a Parcel.
     */
    public static final Creator<Smiley> CREATOR = new Creator<Smiley>() {
        @Override
        public Smiley createFromParcel(Parcel in) {
            return new Smiley(in);
        }

        @Override
        public Smiley[] newArray(int size) {
            return new Smiley[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getShortcuts() {
        return shortcuts;
    }

    public void setShortcuts(String shortcuts) {
        this.shortcuts = shortcuts;
    }

    public List<Tip> getTips() {
        return tips;
    }

    public void setTips(List<Tip> tips) {
        this.tips = tips;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(filename);
        dest.writeString(thumbnail);
        dest.writeString(shortcuts);
        // Written last, matching the read order in the Parcel constructor; writeTypedList writes a
        // marker for null, which the reader turns back into null.
        dest.writeTypedList(tips);
    }
}
