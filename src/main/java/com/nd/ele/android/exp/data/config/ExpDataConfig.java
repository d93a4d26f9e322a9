/*
 * Holds the base addresses of the exam-related services in one process-wide instance. A Builder
 * fills a fresh config field by field, and setInstance replaces the shared one that getInstance
 * returns. Until setInstance runs, getInstance returns an empty config whose getters all return
 * null.
 */
package com.nd.ele.android.exp.data.config;

/** The exam services' base addresses, set when the component starts. */
public class ExpDataConfig {

    /**
     * Starts as an empty config, so getInstance returns null only if setInstance is given null.
     */
    private static ExpDataConfig sInstance = new ExpDataConfig();

    private String mPkUrl;
    private String mPkGatewayUrl;
    private String mPeriodGatewayUrl;
    private String mExamUrl;
    private String mResourceUrl;
    private String mAnswerUrl;
    private String mMarkUrl;
    private String mWqApiUrl;
    private String mWqGatewayUrl;
    private String mQuestionBankApiUrl;

    public static ExpDataConfig getInstance() {
        return sInstance;
    }

    public static void setInstance(ExpDataConfig config) {
        // Replaces the reference only; earlier getInstance results still point to the previous
        // config.
        sInstance = config;
    }

    public String getPkUrl() {
        return mPkUrl;
    }

    public String getPkGatewayUrl() {
        return mPkGatewayUrl;
    }

    public String getPeriodGatewayUrl() {
        return mPeriodGatewayUrl;
    }

    public String getExamUrl() {
        return mExamUrl;
    }

    public String getResourceUrl() {
        return mResourceUrl;
    }

    public String getAnswerUrl() {
        return mAnswerUrl;
    }

    public String getMarkUrl() {
        return mMarkUrl;
    }

    public String getWqApiUrl() {
        return mWqApiUrl;
    }

    public String getWqGatewayUrl() {
        return mWqGatewayUrl;
    }

    public String getQuestionBankApiUrl() {
        return mQuestionBankApiUrl;
    }

    @Override
    public String toString() {
        // Lists every address, printing null ones as null, for logging the configuration.
        return "ExpDataConfig{" + "pk=" + mPkUrl + ", " + "pkGateway=" + mPkGatewayUrl + ", " + "periodGateway=" + mPeriodGatewayUrl + ", " + "exam=" + mExamUrl + ", " + "resource=" + mResourceUrl + ", " + "answer=" + mAnswerUrl + ", " + "mark=" + mMarkUrl + ", " + "wqApi=" + mWqApiUrl + ", " + "wqGateway=" + mWqGatewayUrl + ", " + "questionBankApi=" + mQuestionBankApiUrl + "}";
    }

    public static class Builder {
        /**
         * build returns this same object, not a copy, so setters called after build still change
         * the config it returned.
         */
        private final ExpDataConfig mConfig = new ExpDataConfig();

        public Builder setPkUrl(String url) {
            // Each setter returns the builder so calls can be chained; a setter called twice keeps
            // the last value.
            mConfig.mPkUrl = url;
            return this;
        }

        public Builder setPkGatewayUrl(String url) {
            mConfig.mPkGatewayUrl = url;
            return this;
        }

        public Builder setPeriodGatewayUrl(String url) {
            mConfig.mPeriodGatewayUrl = url;
            return this;
        }

        public Builder setExamUrl(String url) {
            mConfig.mExamUrl = url;
            return this;
        }

        public Builder setResourceUrl(String url) {
            mConfig.mResourceUrl = url;
            return this;
        }

        public Builder setAnswerUrl(String url) {
            mConfig.mAnswerUrl = url;
            return this;
        }

        public Builder setMarkUrl(String url) {
            mConfig.mMarkUrl = url;
            return this;
        }

        public Builder setWqApiUrl(String url) {
            mConfig.mWqApiUrl = url;
            return this;
        }

        public Builder setWqGatewayUrl(String url) {
            mConfig.mWqGatewayUrl = url;
            return this;
        }

        public Builder setQuestionBankApiUrl(String url) {
            mConfig.mQuestionBankApiUrl = url;
            return this;
        }

        public ExpDataConfig build() {
            // Calling build twice returns the same object both times.
            return mConfig;
        }
    }
}
