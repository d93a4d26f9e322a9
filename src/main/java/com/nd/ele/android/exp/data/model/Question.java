package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.Serializable;

/** A question: its id, its type code (201 single choice ... 232 short answer), its QTI content. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Question implements Serializable {
    @JsonProperty("id")
    private String id;
    @JsonProperty("type")
    private int type;
    @JsonProperty("content")
    private JsonNode content;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public JsonNode getContent() {
        return content;
    }
}
