package com.nd.ele.android.exp.core.biz.pk.title;

import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;

import java.io.Serializable;

/** What the PK title bar shows: the answer sheet's times (for its countdown), a challenge or not. */
public class PkTitleBarConfig implements Serializable {
    private final StartAnswerInfo mStartAnswerInfo;
    private final boolean mPkChallenge;

    public PkTitleBarConfig(StartAnswerInfo startAnswerInfo, boolean pkChallenge) {
        mStartAnswerInfo = startAnswerInfo;
        mPkChallenge = pkChallenge;
    }

    public StartAnswerInfo getStartAnswerInfo() {
        return mStartAnswerInfo;
    }

    public boolean isPkChallenge() {
        return mPkChallenge;
    }
}
