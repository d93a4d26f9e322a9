package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** One module setting of the my-study page: the module's type and its status (1: on). */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EleMyStudySetting {
    public static final int MODULE_TYPE_QA = 1;
    public static final int MODULE_TYPE_RANK = 2;
    public static final int MODULE_TYPE_VOUCH = 3;
    public static final int MODULE_TYPE_NOTE = 4;

    @JsonProperty("type")
    private int type;
    @JsonProperty("status")
    private int status;

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }
}
