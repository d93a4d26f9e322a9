/*
 * Request body that ShortUrlDao.transferShortUrl posts. Jackson writes the target URL as "url" and
 * the business type as "biz_type". Both come from the constructor and can be replaced through the
 * setters.
 */
package com.nd.social.commonsdk.dao.shorturl.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class ShortUrlPostBean implements Serializable {

    private static final long serialVersionUID = 3279992473175488899L;

    @JsonProperty(value = "url")
    private String url;

    @JsonProperty(value = "biz_type")
    private String bizType;

    /**
     * Neither argument is checked, so a null url or bizType is stored as is.
     */
    public ShortUrlPostBean(String url, String bizType) {
        this.url = url;
        this.bizType = bizType;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public String getBizType() {
        return bizType;
    }

    public String getUrl() {
        return url;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
