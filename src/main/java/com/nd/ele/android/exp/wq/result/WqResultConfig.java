/*
 * Holds what the wrong-question result dialog needs and travels as a Serializable argument. It is
 * filled through Builder. build returns the very instance the builder has been writing, so a
 * setter called after build still changes that config. Fields left unset stay null, false or 0.
 */
package com.nd.ele.android.exp.wq.result;

import java.io.Serializable;

/** What the wrong-question result dialog shows: the sitting (as of its latest answer) and how. */
public class WqResultConfig implements Serializable {
    private String mExamId;
    private String mUserExamSessionId;
    /**
     * Kept as text; the dialog converts it with TimeUtils.formatLong before requesting the
     * sitting.
     */
    private String mUserLatestAnswerTime;
    private String mPaperId;
    private boolean mFullScreen;
    /**
     * Defaults to 0 when setResponseType is never called.
     */
    private int mResponseType;

    public String getExamId() {
        return mExamId;
    }

    public String getUserExamSessionId() {
        return mUserExamSessionId;
    }

    public String getUserLatestAnswerTime() {
        return mUserLatestAnswerTime;
    }

    public String getPaperId() {
        return mPaperId;
    }

    public boolean isFullScreen() {
        return mFullScreen;
    }

    public int getResponseType() {
        return mResponseType;
    }

    public static class Builder {
        /**
         * One config per builder; every setter writes into it directly.
         */
        private final WqResultConfig mConfig = new WqResultConfig();

        public Builder setExamId(String examId) {
            mConfig.mExamId = examId;
            return this;
        }

        public Builder setUserExamSessionId(String userExamSessionId) {
            mConfig.mUserExamSessionId = userExamSessionId;
            return this;
        }

        public Builder setUserLatestAnswerTime(String userLatestAnswerTime) {
            mConfig.mUserLatestAnswerTime = userLatestAnswerTime;
            return this;
        }

        public Builder setPaperId(String paperId) {
            mConfig.mPaperId = paperId;
            return this;
        }

        public Builder setFullScreen(boolean fullScreen) {
            mConfig.mFullScreen = fullScreen;
            return this;
        }

        public Builder setResponseType(int responseType) {
            mConfig.mResponseType = responseType;
            return this;
        }

        /**
         * Nothing is checked or copied; missing ids surface only when the dialog uses them.
         */
        public WqResultConfig build() {
            return mConfig;
        }
    }
}
