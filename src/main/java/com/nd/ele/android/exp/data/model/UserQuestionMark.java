/*
 * Holds a question-level mark record that Jackson reads from or writes to JSON: every field is
 * bound to a snake_case key through @JsonProperty, and the public no-argument constructor lets
 * Jackson create an empty instance before filling it. Paired getters and setters expose each value
 * without checks or conversion. The nested Sub type repeats the same pattern for each element of
 * the subs array. Nothing is computed here: each getter returns exactly what was last stored, and
 * a key missing from the input leaves its field at the Java default (null, 0 or 0.0f).
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * question mark
 */
public class UserQuestionMark {

    @JsonProperty("addition")
    private String addition;
    @JsonProperty("create_time")
    private String createTime;
    @JsonProperty("create_user")
    private long createUser;
    @JsonProperty("id")
    private String id;
    @JsonProperty("paper_id")
    private String paperId;
    @JsonProperty("question_id")
    private String questionId;
    @JsonProperty("remark")
    private String remark;
    @JsonProperty("score")
    private float score;
    @JsonProperty("session_id")
    private String sessionId;
    @JsonProperty("status")
    private int status;
    @JsonProperty("update_time")
    private String updateTime;
    @JsonProperty("update_user")
    private long updateUser;
    @JsonProperty("user_id")
    private long userId;
    @JsonProperty("user_paper_mark_id")
    private String userPaperMarkId;
    @JsonProperty("subs")
    private List<Sub> subs;

    public UserQuestionMark() {
    }

    public String getAddition() {
        return addition;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getCreateUser() {
        return createUser;
    }

    public String getId() {
        return id;
    }

    public String getPaperId() {
        return paperId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getRemark() {
        return remark;
    }

    public float getScore() {
        return score;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getStatus() {
        return status;
    }

    public List<Sub> getSubs() {
        // Returns the stored list itself, not a copy, so any change a caller makes to it is seen
        // through this object.
        return subs;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public long getUpdateUser() {
        return updateUser;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserPaperMarkId() {
        return userPaperMarkId;
    }

    public void setAddition(String addition) {
        this.addition = addition;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(long createUser) {
        this.createUser = createUser;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubs(List<Sub> subs) {
        // Keeps the caller's list reference, so later changes to that list also show up here.
        this.subs = subs;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(long updateUser) {
        this.updateUser = updateUser;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserPaperMarkId(String userPaperMarkId) {
        this.userPaperMarkId = userPaperMarkId;
    }

    public static class Sub {
        @JsonProperty("addition")
        private String addition;
        @JsonProperty("create_time")
        private String createTime;
        @JsonProperty("create_user")
        private long createUser;
        @JsonProperty("id")
        private String id;
        @JsonProperty("score")
        private int score;
        @JsonProperty("status")
        private int status;
        @JsonProperty("update_time")
        private String updateTime;
        @JsonProperty("update_user")
        private long updateUser;

        public Sub() {
        }

        public String getAddition() {
            return addition;
        }

        public String getCreateTime() {
            return createTime;
        }

        public long getCreateUser() {
            return createUser;
        }

        public String getId() {
            return id;
        }

        public int getScore() {
            return score;
        }

        public int getStatus() {
            return status;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public long getUpdateUser() {
            return updateUser;
        }

        public void setAddition(String addition) {
            this.addition = addition;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreateUser(long createUser) {
            this.createUser = createUser;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUpdateUser(long updateUser) {
            this.updateUser = updateUser;
        }
    }
}
