/*
 * Carries the IDs and response type for one answering session from the launcher to the container
 * fragment and its presenter. It is Serializable so it can travel in intent extras and fragment
 * arguments. Outside code sets its values only through the nested Builder, because the config has
 * getters and no setters. Unset strings stay null and an unset response type stays 0.
 */
package com.nd.ele.android.exp.wq.response;

import java.io.Serializable;

/**
 * 活动答题容器配置对象
 */
public class WqResponseContainerConfig implements Serializable {

    private String mExamId;
    private String mSessionId;
    private String mPaperId;
    private String mUserPaperAnswerId;
    /**
     * Not used to load the paper; the fragment forwards it to the result dialog after a submit.
     */
    private int mResponseType;

    public String getExamId() {
        return mExamId;
    }

    public String getPaperId() {
        return mPaperId;
    }

    public int getResponseType() {
        return mResponseType;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public String getUserPaperAnswerId() {
        return mUserPaperAnswerId;
    }

    /**
     * 活动答题容器配置对象 Builder
     */
    public static class Builder {

        private String mExamId;
        private String mSessionId;
        private String mPaperId;
        private String mUserPaperAnswerId;
        private int mResponseType;

        public Builder() {
        }

        /**
         * Copies every field, including nulls and the default 0 response type, so unset values
         * reach the config unchanged.
         */
        private void applyConfig(final WqResponseContainerConfig responseContainerConfig) {
            responseContainerConfig.mExamId = mExamId;
            responseContainerConfig.mSessionId = mSessionId;
            responseContainerConfig.mPaperId = mPaperId;
            responseContainerConfig.mUserPaperAnswerId = mUserPaperAnswerId;
            responseContainerConfig.mResponseType = mResponseType;
        }

        /**
         * Each call returns a new object holding the values at that moment. For example, if
         * build() is called, then setPaperId("b") and build() again, the first config keeps its
         * old paper ID and only the second has "b".
         */
        public WqResponseContainerConfig build() {
            WqResponseContainerConfig responseContainerConfig = new WqResponseContainerConfig();
            applyConfig(responseContainerConfig);
            return responseContainerConfig;
        }

        /**
         * 设置考试 ID
         *
         * @param examId 考试ID
         * @return {@link WqResponseContainerConfig.Builder}
         */
        public Builder setExamId(final String examId) {
            // Returns the same builder so calls chain; the last value set for a field wins.
            mExamId = examId;
            return this;
        }

        /**
         * 设置试卷 ID
         *
         * @param paperId 试卷ID
         * @return {@link WqResponseContainerConfig.Builder}
         */
        public Builder setPaperId(final String paperId) {
            mPaperId = paperId;
            return this;
        }

        /**
         * 设置答题类型
         *
         * @param responseType 答题类型
         * @return {@link WqResponseContainerConfig.Builder}
         */
        public Builder setResponseType(final int responseType) {
            // Stored as given with no range check.
            mResponseType = responseType;
            return this;
        }

        /**
         * 设置用户考试场次ID
         *
         * @param sessionId 用户考试场次ID
         * @return {@link WqResponseContainerConfig.Builder}
         */
        public Builder setSessionId(final String sessionId) {
            mSessionId = sessionId;
            return this;
        }

        /**
         * 设置用户答题试卷ID
         *
         * @param userPaperAnswerId 用户答题试卷ID
         * @return {@link WqResponseContainerConfig.Builder}
         */
        public Builder setUserPaperAnswerId(final String userPaperAnswerId) {
            mUserPaperAnswerId = userPaperAnswerId;
            return this;
        }
    }
}
