/*
 * Holds one user's answer sheet for a paper, filled from JSON by Jackson. Each field is bound to a
 * snake_case key, and keys the class does not know are skipped rather than failing the read. The
 * getters and setters read and write the fields as given, with no checks. Implementing
 * Serializable lets the object be put into an Intent or Bundle.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/** A user's answer sheet of a paper: when it started, its time limit in seconds, when it was submitted. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserPaperAnswer implements Serializable {
    @JsonProperty("id")
    private String id;
    @JsonProperty("paper_id")
    private String paperId;
    /**
     * The times stay as the strings the server sends; nothing in this class parses or compares
     * them.
     */
    @JsonProperty("start_time")
    private String startTime;
    /**
     * A primitive long, so a JSON body without answer_time leaves it at 0 rather than null.
     */
    @JsonProperty("answer_time")
    private long answerTime;
    @JsonProperty("latest_answer_time")
    private String latestAnswerTime;
    @JsonProperty("submit_time")
    private String submitTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public long getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(long answerTime) {
        this.answerTime = answerTime;
    }

    public String getLatestAnswerTime() {
        return latestAnswerTime;
    }

    public void setLatestAnswerTime(String latestAnswerTime) {
        this.latestAnswerTime = latestAnswerTime;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }
}
