/*
 * Parcelable.Creator used by ResultGetCategories.CREATOR: createFromParcel and newArray forward to
 * createResult, which calls the parcel constructor, and newResultArray, which returns an array of
 * the given size holding nulls.
 */
package com.nd.module_emotionmall.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ResultGetCategoriesCreator implements Parcelable.Creator<ResultGetCategories> {

    public ResultGetCategories createResult(Parcel in) {
        return new ResultGetCategories(in);
    }

    public ResultGetCategories[] newResultArray(int size) {
        return new ResultGetCategories[size];
    }

    public ResultGetCategories createFromParcel(Parcel source) {
        return this.createResult(source);
    }

    public ResultGetCategories[] newArray(int size) {
        return this.newResultArray(size);
    }

}
