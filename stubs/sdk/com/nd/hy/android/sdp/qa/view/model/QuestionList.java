package com.nd.hy.android.sdp.qa.view.model;

import java.util.Date;

/** Stand-in for the e-learning QA component's question list model: a question and its asker, as the QA views show them. */
public class QuestionList {

    public static class QuestionItem {
        private String questionId;
        private String content;
        private long uid;
        private Integer curMonthCounts;
        private Integer replyCount;
        private String targetId;
        private UserInfo userInfo;
        private String firstModuleName;
        private Date createTime;
        private Date lastAnswerTime;
        private boolean curUserReply;

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public void setCurMonthCounts(Integer curMonthCounts) {
            this.curMonthCounts = curMonthCounts;
        }

        public void setReplyCount(Integer replyCount) {
            this.replyCount = replyCount;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        public void setFirstModuleName(String firstModuleName) {
            this.firstModuleName = firstModuleName;
        }

        public void setCreateTime(Date createTime) {
            this.createTime = createTime;
        }

        public void setLastAnswerTime(Date lastAnswerTime) {
            this.lastAnswerTime = lastAnswerTime;
        }

        public void setCurUserReply(boolean curUserReply) {
            this.curUserReply = curUserReply;
        }
    }

    public static class UserInfo {
        private long uid;
        private String nickName;

        public void setUid(long uid) {
            this.uid = uid;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
    }
}
