/*
 * Holds the settings for starting a paper player: session, answer and resource ids, the paper
 * parts, display and paging flags, problem type, next-quiz delay, a remote-timer switch and a
 * submit-when-all-done flag. The fields have only getters, so the nested Builder is the only
 * writer, copying its ten values into a fresh instance in build(). The class is Serializable.
 */
package com.nd.ele.android.exp.core.player.paper;

import com.nd.ele.android.exp.data.model.Paper;

import java.io.Serializable;
import java.util.List;

public class ExpCoreConfig implements Serializable {

    private String mSessionId;
    private String mUserPaperAnswerId;
    private String mResourceId;
    /**
     * Holds the same list reference the builder received, not a copy.
     */
    private List<Paper.Part> mPaperParts;
    private boolean mShowSubmitAnswerBtn;
    /**
     * Java's default here is false, but the builder starts it at true, so built configs allow
     * paging unless told otherwise.
     */
    private boolean mPagingEnable;
    private int mProblemType;
    /**
     * Stored as given with no range check; left at 0 if the builder never sets it.
     */
    private long mNextQuizDelayMs;
    private boolean mIsStartRemoteTimer;
    // 答完题直接提交标志
    private boolean mIsAllDoneSubmitNoConfirm;

    public long getNextQuizDelayMs() {
        return mNextQuizDelayMs;
    }

    public List<Paper.Part> getPaperParts() {
        return mPaperParts;
    }

    public int getProblemType() {
        return mProblemType;
    }

    public String getResourceId() {
        return mResourceId;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public String getUserPaperAnswerId() {
        return mUserPaperAnswerId;
    }

    public boolean isAllDoneSubmitNoConfirm() {
        return mIsAllDoneSubmitNoConfirm;
    }

    public boolean isPagingEnable() {
        return mPagingEnable;
    }

    public boolean isShowSubmitAnswerBtn() {
        return mShowSubmitAnswerBtn;
    }

    public boolean isStartRemoteTimer() {
        return mIsStartRemoteTimer;
    }

    public static class Builder {

        private String mSessionId;
        private String mUserPaperAnswerId;
        private String mResourceId;
        private List<Paper.Part> mPaperParts;
        private boolean mShowSubmitAnswerBtn;
        /**
         * True by default, unlike every other flag, so paging stays on unless
         * setPagingEnable(false) is called.
         */
        private boolean mPagingEnable = true;
        private int mProblemType;
        private long mNextQuizDelayMs;
        private boolean mIsStartRemoteTimer;
        // 答完题直接提交标志
        private boolean mIsAllDoneSubmitNoConfirm;

        /**
         * Copies every builder field onto the target; a field added to both classes but not here
         * would stay at its Java default after build().
         */
        private void applyConfig(ExpCoreConfig expCoreConfig) {
            expCoreConfig.mResourceId = mResourceId;
            expCoreConfig.mSessionId = mSessionId;
            expCoreConfig.mUserPaperAnswerId = mUserPaperAnswerId;
            expCoreConfig.mPaperParts = mPaperParts;
            expCoreConfig.mShowSubmitAnswerBtn = mShowSubmitAnswerBtn;
            expCoreConfig.mPagingEnable = mPagingEnable;
            expCoreConfig.mProblemType = mProblemType;
            expCoreConfig.mNextQuizDelayMs = mNextQuizDelayMs;
            expCoreConfig.mIsStartRemoteTimer = mIsStartRemoteTimer;
            expCoreConfig.mIsAllDoneSubmitNoConfirm = mIsAllDoneSubmitNoConfirm;
        }

        /**
         * Each call makes a new instance, so one builder can yield several configs, all sharing
         * the same paper-parts list.
         */
        public ExpCoreConfig build() {
            ExpCoreConfig expCoreConfig = new ExpCoreConfig();
            applyConfig(expCoreConfig);
            return expCoreConfig;
        }

        /**
         * Each setter returns this for chaining, e.g. new
         * Builder().setSessionId(id).setPagingEnable(false).build().
         */
        public Builder setAllDoneSubmitNoConfirm(boolean allDoneSubmitNoConfirm) {
            mIsAllDoneSubmitNoConfirm = allDoneSubmitNoConfirm;
            return this;
        }

        public Builder setNextQuizDelayMs(long nextQuizDelayMs) {
            mNextQuizDelayMs = nextQuizDelayMs;
            return this;
        }

        public Builder setPagingEnable(boolean pagingEnable) {
            mPagingEnable = pagingEnable;
            return this;
        }

        public Builder setPaperParts(List<Paper.Part> paperParts) {
            mPaperParts = paperParts;
            return this;
        }

        public Builder setProblemType(int problemType) {
            mProblemType = problemType;
            return this;
        }

        public Builder setResourceId(String resourceId) {
            mResourceId = resourceId;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            mSessionId = sessionId;
            return this;
        }

        public Builder setShowSubmitAnswerBtn(boolean showSubmitAnswerBtn) {
            mShowSubmitAnswerBtn = showSubmitAnswerBtn;
            return this;
        }

        public Builder setStartRemoteTimer(boolean startRemoteTimer) {
            mIsStartRemoteTimer = startRemoteTimer;
            return this;
        }

        public Builder setUserPaperAnswerId(String userPaperAnswerId) {
            mUserPaperAnswerId = userPaperAnswerId;
            return this;
        }
    }
}
