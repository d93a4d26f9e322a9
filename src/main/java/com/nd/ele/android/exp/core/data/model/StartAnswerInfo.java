/*
 * Holds a submit time, an answer time and a current page position for an answer session. Values
 * can only be set through the constructors and read back through getters. The no-argument
 * constructor leaves all three at zero, and the two-argument one leaves the position at zero.
 */
package com.nd.ele.android.exp.core.data.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 答题信息
 */
public class StartAnswerInfo implements Serializable {

    // 提交时间
    private long submitTime;

    private long answerTime;

    // 当前页位置
    private int mCurrentPosition;


    public StartAnswerInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public StartAnswerInfo(long submitTime, long answerTime) {
        this.submitTime = submitTime;
        this.answerTime = answerTime;
    }

    public StartAnswerInfo(long submitTime, long answerTime, int mCurrentPosition) {
        this.submitTime = submitTime;
        this.answerTime = answerTime;
        this.mCurrentPosition = mCurrentPosition;
    }

    public long getAnswerTime() {
        return answerTime;
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public long getSubmitTime() {
        return submitTime;
    }

}
