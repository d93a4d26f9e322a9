/*
 * Holds one user's exam session record as read from JSON. Jackson fills the private fields through
 * their @JsonProperty names, which are snake_case keys such as "exam_id". Callers read the values
 * back only through getters, since the class has no setters. Times stay as the raw strings from
 * the payload; counts, score, status and cost times are ints, and the user id is a long. Keys
 * missing from the payload leave the Java defaults of 0, false or null.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class PeriodicUserExamSession {
    @JsonProperty("answer_question_number")
    private int answerQuestionNumber;
    @JsonProperty("correct_question_number")
    private int correctQuestionNumber;
    @JsonProperty("cost_time")
    private int costTime;
    @JsonProperty("create_time")
    private String createTime;
    @JsonProperty("exam_id")
    private String examId;
    @JsonProperty("fix_cost_time")
    private int fixCostTime;
    @JsonProperty("id")
    private String id;
    @JsonProperty("mark_time")
    private String markTime;
    @JsonProperty("paper_id")
    private String paperId;
    /**
     * Read through isPassed rather than a get-prefixed getter, following the JavaBeans convention
     * for booleans.
     */
    @JsonProperty("passed")
    private boolean passed;
    @JsonProperty("score")
    private int score;
    @JsonProperty("status")
    private int status;
    @JsonProperty("submit_time")
    private String submitTime;
    @JsonProperty("total_question_number")
    private int totalQuestionNumber;
    @JsonProperty("update_time")
    private String updateTime;
    @JsonProperty("user_id")
    private long userId;
    @JsonProperty("user_paper_answer_id")
    private String userPaperAnswerId;
    @JsonProperty("user_paper_mark_id")
    private String userPaperMarkId;

    /**
     * The if branch never runs because Boolean.FALSE unboxes to false, so building an instance
     * prints nothing and only references Hack.class. As the sole constructor and one with no
     * arguments, it is what Jackson calls before setting the fields.
     */
    public PeriodicUserExamSession() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getAnswerQuestionNumber() {
        return answerQuestionNumber;
    }

    public int getCorrectQuestionNumber() {
        return correctQuestionNumber;
    }

    public int getCostTime() {
        return costTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getExamId() {
        return examId;
    }

    public int getFixCostTime() {
        return fixCostTime;
    }

    public String getId() {
        return id;
    }

    public String getMarkTime() {
        return markTime;
    }

    public String getPaperId() {
        return paperId;
    }

    public int getScore() {
        return score;
    }

    public int getStatus() {
        return status;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public int getTotalQuestionNumber() {
        return totalQuestionNumber;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserPaperAnswerId() {
        return userPaperAnswerId;
    }

    public String getUserPaperMarkId() {
        return userPaperMarkId;
    }

    public boolean isPassed() {
        return passed;
    }
}
