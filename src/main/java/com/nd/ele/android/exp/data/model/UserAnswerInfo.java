/*
 * Holds the question id and the update time string the server returns for a saved answer, each
 * with a getter and setter.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/** The server's receipt of one saved answer. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserAnswerInfo implements Serializable {
    @JsonProperty("question_id")
    private String questionId;
    /**
     * Kept as the server's string. It is not parsed here.
     */
    @JsonProperty("update_time")
    private String updateTime;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
