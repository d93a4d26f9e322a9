/*
 * Holds one answer of the short-link service: Jackson maps the JSON fields url and short_url onto
 * url and shortUrl through the annotations.
 */
package com.nd.social.commonsdk.bean.shorturl;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 转换结果：原地址 url 与其短链接 short_url
 */
public class ConvertUrl implements Serializable {

    /**
     * Fixed, so serialized instances stay readable while the fields keep matching.
     */
    private static final long serialVersionUID = 3279992473175488899L;

    @JsonProperty(value = "url")
    private String url;

    @JsonProperty(value = "short_url")
    private String shortUrl;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }
}
