/*
 * Holds the settings handed over before an exam paper is answered: a pk id, whether pk
 * answer-progress notices are received, free custom data, and the response type to use after
 * answering. Callers fill the nested Builder through its chainable setters, and build() copies
 * those values into a new instance. The outer class exposes only getters. It implements
 * Serializable, so a config can be placed in an Android Bundle or Intent extra.
 */
package com.nd.ele.android.exp.main.common.config;

import com.nd.ele.android.exp.data.model.type.MeasureResponseType;

import java.io.Serializable;

/**
 * 试卷开始作答前的配置项
 */
public class PrepareConfig implements Serializable {
    private String               mPkId;    /*pk ID*/
    private boolean              mIsReceiverProgress;/*设置是否接收pk作答进度的Notice*/
    private String               mCustomData;/*自定义数据*/
    /*试卷作答之后的返回类型*/
    private MeasureResponseType mMeasureResponseType;

    public PrepareConfig() {
    }

    public String getCustomData() {
        return mCustomData;
    }

    public MeasureResponseType getMeasureResponseType() {
        return mMeasureResponseType;
    }

    public String getPkId() {
        return mPkId;
    }

    public boolean isReceiverProgress() {
        return mIsReceiverProgress;
    }

    public static class Builder {
        private String  mPkId;
        private boolean mIsReceiverProgress;
        private String  mCustomData;
        private MeasureResponseType mMeasureResponseType;

        public Builder() {
        }

        /**
         * Copies every builder field across; a field added to both classes must also be copied
         * here, or built configs keep its default value.
         */
        private void apply(PrepareConfig prepareConfig) {
            prepareConfig.mPkId = this.mPkId;
            prepareConfig.mIsReceiverProgress = this.mIsReceiverProgress;
            prepareConfig.mCustomData = this.mCustomData;
            prepareConfig.mMeasureResponseType = this.mMeasureResponseType;
        }

        /**
         * Each call creates a separate object, so one builder can produce several configs; fields
         * never set stay null or false.
         */
        public PrepareConfig build() {
            PrepareConfig config = new PrepareConfig();
            apply(config);
            return config;
        }
        public Builder setCustomData(String customData) {
            this.mCustomData = customData;
            return this;
        }

        public Builder setMeasureResponseType(MeasureResponseType measureResponseType) {
            this.mMeasureResponseType = measureResponseType;
            return this;
        }

        public Builder setPkId(String pkId) {
            this.mPkId = pkId;
            return this;
        }

        public Builder setReceiverProgress(boolean receiverProgress) {
            this.mIsReceiverProgress = receiverProgress;
            return this;
        }
    }
}
