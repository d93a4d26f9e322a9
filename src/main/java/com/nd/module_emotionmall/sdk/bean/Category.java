/*
 * Store category read from the service's JSON and passed between screens as a Parcelable; unknown
 * JSON keys are skipped, and an absent key leaves its field null.
 */
package com.nd.module_emotionmall.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** A category of packages (GET /categories). */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Category implements Parcelable {
    @JsonProperty("category_id")
    private String categoryId;
    @JsonProperty("name")
    private String name;

    public Category() {
    }

    /**
     * Reads in the order writeToParcel writes: id, then name. Changing only one side swaps the two
     * fields.
     */
    protected Category(Parcel in) {
        categoryId = in.readString();
        name = in.readString();
    }

    /**
     * Required by Parcelable so the platform can rebuild a Category from an intent or a bundle.
     */
    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    public String getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryId);
        dest.writeString(name);
    }
}
