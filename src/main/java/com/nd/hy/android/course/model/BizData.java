package com.nd.hy.android.course.model;

import com.google.gson.annotations.SerializedName;

/**
 * Where a course note was written, as the course's biz-data service describes it: the location
 * (text and the cmp link that opens it), the chapter chain and the resource.
 */
public class BizData {
    private Location location;
    @SerializedName("chapter_name")
    private ChapterName chapterName;
    @SerializedName("resource_name")
    private String resourceName;
    @SerializedName("resource_type")
    private String resourceType;

    public Location getLocation() {
        return location;
    }

    public ChapterName getChapterName() {
        return chapterName;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getResourceType() {
        return resourceType;
    }

    public static class Location {
        private String location;
        @SerializedName("cmp_link")
        private String cmpLink;

        public String getLocation() {
            return location;
        }

        public String getCmpLink() {
            return cmpLink;
        }
    }

    /** A chapter's name and the chapter below it on the way to the resource. */
    public static class ChapterName {
        private String name;
        private ChapterName child;

        public String getName() {
            return name;
        }

        public ChapterName getChild() {
            return child;
        }
    }
}
