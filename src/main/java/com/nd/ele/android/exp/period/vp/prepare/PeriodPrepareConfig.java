/*
 * Serializable holder for an exam id and a custom data string, so it can travel in an intent
 * Bundle and in fragment arguments. Its fields have no setters and are filled only through the
 * nested Builder.
 */
package com.nd.ele.android.exp.period.vp.prepare;

import java.io.Serializable;

public class PeriodPrepareConfig implements Serializable {

    private String mCustomData;
    private String mExamId;

    public String getCustomData() {
        return mCustomData;
    }

    public String getExamId() {
        return mExamId;
    }


    /**
     * Builder
     */
    public static class Builder {
        private String mCustomData;
        private String mExamId;

        /**
         * Copies both builder fields into the new config, and fields never set stay null. Each
         * build call makes a fresh instance, so later setter calls do not change configs already
         * built.
         */
        private void apply(PeriodPrepareConfig config) {
            config.mExamId = mExamId;
            config.mCustomData = mCustomData;
        }

        public PeriodPrepareConfig build() {
            PeriodPrepareConfig config = new PeriodPrepareConfig();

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

    }
}
