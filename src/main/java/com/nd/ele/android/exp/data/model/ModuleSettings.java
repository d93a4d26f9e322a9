/*
 * Reads a list of type/status switches and answers, by a linear search, whether one type is open.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/** A project's module switches: each a type (e.g. "share") with its status (1 open). */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ModuleSettings implements Serializable {
    @JsonProperty("settings")
    private List<Setting> settings;

    public List<Setting> getSettings() {
        return settings;
    }

    /**
     * Returns the result for the first setting whose type matches, so a later duplicate is
     * ignored. For example, [{share,0},{share,1}] gives false. A null settings list or no match
     * also gives false. The argument must be non-null, because equals is called on it.
     */
    public boolean isTypeStatusOpen(String type) {
        if (settings != null) {
            for (Setting setting : settings) {
                if (type.equals(setting.type)) {
                    return setting.status == 1;
                }
            }
        }
        return false;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Setting implements Serializable {
        @JsonProperty("type")
        private String type;
        @JsonProperty("status")
        private int status;
    }
}
