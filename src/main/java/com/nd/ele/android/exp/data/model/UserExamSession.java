/*
 * Holds one sitting as Jackson reads it: ids linking the exam, the paper and the user's answer
 * record, along with score, cost, pass flag, status and four time strings. Each field has a plain
 * getter and setter. Nothing here derives one value from another or parses the times.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/** A user's sitting of an exam: its answer sheet, score, cost in seconds and state. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserExamSession implements Serializable {
    @JsonProperty("id")
    private String id;
    @JsonProperty("exam_id")
    private String examId;
    /**
     * Read from user_paper_answer_id. It links the sitting to the user's answer record, separate
     * from the sitting id and the paper id.
     */
    @JsonProperty("user_paper_answer_id")
    private String userPaperAnswerId;
    /**
     * The paper this sitting uses, as distinct from the exam id above.
     */
    @JsonProperty("paper_id")
    private String paperId;
    /**
     * A double, so fractional scores such as 87.5 keep their value.
     */
    @JsonProperty("score")
    private double score;
    /**
     * Cost in seconds as a long. For example, 45 minutes arrives as 2700.
     */
    @JsonProperty("fix_cost_time")
    private long fixCostTime;
    /**
     * A status code whose values callers interpret. A missing key reads as 0.
     */
    @JsonProperty("status")
    private int status;
    /**
     * Taken as sent. It is not recomputed from the score.
     */
    @JsonProperty("passed")
    private boolean passed;
    /**
     * The start, end, submit and update times are kept as the raw strings from JSON and are never
     * compared here.
     */
    @JsonProperty("start_time")
    private String startTime;
    @JsonProperty("end_time")
    private String endTime;
    @JsonProperty("submit_time")
    private String submitTime;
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

    public String getUserPaperAnswerId() {
        return userPaperAnswerId;
    }

    public void setUserPaperAnswerId(String userPaperAnswerId) {
        this.userPaperAnswerId = userPaperAnswerId;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isPassed() {
        return passed;
    }

    public void setPassed(boolean passed) {
        this.passed = passed;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
