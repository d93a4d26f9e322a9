/*
 * Holds one page of category results read by Jackson from a JSON object with total and items
 * fields, ignoring any other fields, and passes it between Android components as a Parcelable.
 * CREATOR hands rebuilding to ResultGetCategoriesCreator, which calls the parcel constructor.
 */
package com.nd.module_emotionmall.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_emotionmall.sdk.bean.Category;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetCategories implements Parcelable {

    @JsonProperty("total")
    private int total;

    @JsonProperty("items")
    private ArrayList<Category> items;

    public ResultGetCategories() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them, total then the typed list;
     * changing one side without the other breaks unparcelling. A null items list is written as
     * null and read back as null.
     */
    protected ResultGetCategories(Parcel in) {
        total = in.readInt();
        items = in.createTypedArrayList(Category.CREATOR);
    }

    public int describeContents() {
        return 0;
    }

    public ArrayList<Category> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }

    public void setItems(ArrayList<Category> items) {
        this.items = items;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        dest.writeTypedList(items);
    }

    public static final Creator<ResultGetCategories> CREATOR = new ResultGetCategoriesCreator();

}
