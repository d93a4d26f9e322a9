/*
 * Holds the two link strings read from web_link and cmb_link, each with a getter and setter.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/** A PK's share addresses: its web page and its component page. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShareLink implements Serializable {
    @JsonProperty("web_link")
    private String webLink;
    /**
     * The key is cmb_link. ActionRules.Params reads a different key, cmp_link.
     */
    @JsonProperty("cmb_link")
    private String cmbLink;

    public String getWebLink() {
        return webLink;
    }

    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }

    public String getCmbLink() {
        return cmbLink;
    }

    public void setCmbLink(String cmbLink) {
        this.cmbLink = cmbLink;
    }
}
