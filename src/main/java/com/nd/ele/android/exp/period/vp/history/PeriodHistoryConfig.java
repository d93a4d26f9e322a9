/*
 * Holds the values a history screen is opened with: an exam id, custom data and a result page
 * value. They are filled through the nested Builder and passed between screens as a Serializable
 * bundle extra.
 */
package com.nd.ele.android.exp.period.vp.history;

import java.io.Serializable;

public class PeriodHistoryConfig implements Serializable{
    private String mExamId;
    private String mCustomData;
    private String mResultPageCmp;

    public String getCustomData() {
        return mCustomData;
    }

    public String getExamId() {
        return mExamId;
    }

    public String getResultPageCmp() {
        return mResultPageCmp;
    }

    /**
     * Each build call creates a new config from the builder's current values, so one builder can
     * produce several configs, and any value that was never set stays null.
     */
    public static class Builder {
        private String mCustomData;
        private String mExamId;
        private String mResultPageCmp;

        public Builder() {
        }

        private void apply(PeriodHistoryConfig config) {
            config.mExamId = this.mExamId;
            config.mCustomData = this.mCustomData;
            config.mResultPageCmp = this.mResultPageCmp;
        }

        public PeriodHistoryConfig build() {
            PeriodHistoryConfig config = new PeriodHistoryConfig();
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

        public Builder setResultPageCmp(String resultPageCmp) {
            mResultPageCmp = resultPageCmp;
            return this;
        }
    }
}
