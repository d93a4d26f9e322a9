/*
 * Serializable holder of the exam id, session id, custom data and from-history flag for the result
 * screen, which lets it travel in a Bundle. It exposes getters only: values are set on Builder,
 * whose setters return the builder for chaining, and build copies them into a new config.
 */
package com.nd.ele.android.exp.period.vp.result;

import java.io.Serializable;

public class PeriodResultConfig implements Serializable {

    private String mExamId;
    /**
     * The presenter fetches the result by this id.
     */
    private String mSessionId;
    private String mCustomData;
    /**
     * When true, the fragment's response button posts a sticky refresh event before closing the
     * screen.
     */
    private boolean mIsFromHistory;

    public String getCustomData() {
        return mCustomData;
    }

    public String getExamId() {
        return mExamId;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public boolean isFromHistory() {
        return mIsFromHistory;
    }

    public static class Builder {
        private String mExamId;
        private String mSessionId;
        private String mCustomData;
        private boolean mIsFromHistory;

        private void apply(PeriodResultConfig config) {
            config.mExamId = this.mExamId;
            config.mSessionId = this.mSessionId;
            config.mCustomData = this.mCustomData;
            config.mIsFromHistory = this.mIsFromHistory;
        }

        /**
         * Each call returns a fresh config, so later setter calls on the same builder do not
         * change configs already built.
         */
        public PeriodResultConfig build() {
            PeriodResultConfig config = new PeriodResultConfig();
            apply(config);
            return config;
        }

        public Builder setCustomData(String customData) {
            mCustomData = customData;
            return this;
        }

        public Builder setExamId(String examId) {
            mExamId = examId;
            return this;
        }

        public Builder setFromHistory(boolean isFromHistory) {
            mIsFromHistory = isFromHistory;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            mSessionId = sessionId;
            return this;
        }
    }
}
