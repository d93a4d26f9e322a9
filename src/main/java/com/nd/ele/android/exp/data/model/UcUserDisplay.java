/*
 * Holds how a user is shown: a numeric id, a display name, an icon string and a nested OrgExinfo
 * with the real name. Jackson fills all of it from snake-case keys. Each nested level may be null
 * when its JSON object is missing.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/** A user as the PK screens show them: id, name, avatar, organisation facts. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UcUserDisplay implements Serializable {
    /**
     * A long id. A missing key reads as 0.
     */
    @JsonProperty("user_id")
    private long userId;
    @JsonProperty("display_name")
    private String displayName;
    @JsonProperty("icon")
    private String icon;
    /**
     * Read from org_exinfo. This is null when that object is absent, so check it before calling
     * getRealName.
     */
    @JsonProperty("org_exinfo")
    private OrgExinfo orgExinfo;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public OrgExinfo getOrgExinfo() {
        return orgExinfo;
    }

    public void setOrgExinfo(OrgExinfo orgExinfo) {
        this.orgExinfo = orgExinfo;
    }

    /**
     * Carries only real_name. Any other organisation fields are dropped by ignoreUnknown.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class OrgExinfo implements Serializable {
        @JsonProperty("real_name")
        private String realName;

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }
    }
}
