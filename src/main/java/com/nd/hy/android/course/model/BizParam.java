package com.nd.hy.android.course.model;

import com.google.gson.annotations.SerializedName;

/** Where in a resource a course note was written: the resource's type and the position in it. */
public class BizParam {
    @SerializedName("resource_type")
    private int resourceType;
    private long location;

    public int getResourceType() {
        return resourceType;
    }

    public long getLocation() {
        return location;
    }
}
