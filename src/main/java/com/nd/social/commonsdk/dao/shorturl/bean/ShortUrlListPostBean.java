/*
 * Request body that carries a list of URLs and one business type. Jackson writes them under "urls"
 * and "biz_type". The constructor fills both fields, and the setters can replace them later.
 */
package com.nd.social.commonsdk.dao.shorturl.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class ShortUrlListPostBean implements Serializable {

    private static final long serialVersionUID = 3279992473175488899L;

    @JsonProperty(value = "urls")
    private List<String> urls;

    @JsonProperty(value = "biz_type")
    private String bizType;

    /**
     * Keeps the caller's list reference without copying it, so later changes to that list show up
     * in this bean.
     */
    public ShortUrlListPostBean(List<String> url, String bizType) {
        this.urls = url;
        this.bizType = bizType;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public String getBizType() {
        return bizType;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setUrls(List<String> url) {
        this.urls = url;
    }
}
