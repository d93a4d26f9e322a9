/*
 * Carries the two JSON fields, action and pk_id, that Jackson writes for a rule check. Unknown
 * properties are ignored when the object is read back.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/** Asks whether the user may do an action in a PK. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActionRuleBody implements Serializable {
    @JsonProperty("action")
    private String action;
    /**
     * Written under the snake-case key pk_id. The Java name only matters to callers.
     */
    @JsonProperty("pk_id")
    private String pkId;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getPkId() {
        return pkId;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }
}
