package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Stand-in for the weibo SDK's place of a post: coordinates and the place's name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MicroblogGeo implements Serializable {
    @JsonProperty("lat")
    private double lat;
    @JsonProperty("lng")
    private double lng;
    @JsonProperty("ext")
    private GeoExtInfo geoExtInfo;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public GeoExtInfo getGeoExtInfo() {
        return geoExtInfo;
    }

    /** The place's name. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class GeoExtInfo implements Serializable {
        @JsonProperty("add_name")
        private String addName;

        public String getAddName() {
            return addName;
        }
    }
}
