/*
 * A read-out of one sitting from JSON: its id and exam id, the score, the fixed cost time, the
 * pass flag, a status code and the update time, each with a getter and setter. Pass and score are
 * separate fields, so nothing here recomputes one from the other.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/** One finished sitting in a user's history: score, pass, cost in seconds, when. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultUserExamSession implements Serializable {
    @JsonProperty("id")
    private String id;
    @JsonProperty("exam_id")
    private String examId;
    @JsonProperty("score")
    private double score;
    /**
     * Read from fix_cost_time in seconds. For example, a sitting of 25 minutes arrives as 1500.
     */
    @JsonProperty("fix_cost_time")
    private long fixCostTime;
    @JsonProperty("passed")
    private boolean passed;
    /**
     * A status code whose values callers interpret. A missing key reads as 0.
     */
    @JsonProperty("status")
    private int status;
    /**
     * Kept as the server's time string. It is not parsed here.
     */
    @JsonProperty("update_time")
    private String updateTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public long getFixCostTime() {
        return fixCostTime;
    }

    public void setFixCostTime(long fixCostTime) {
        this.fixCostTime = fixCostTime;
    }

    public boolean isPassed() {
        return passed;
    }

    public void setPassed(boolean passed) {
        this.passed = passed;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
