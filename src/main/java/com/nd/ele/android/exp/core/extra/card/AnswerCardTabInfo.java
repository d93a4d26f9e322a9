package com.nd.ele.android.exp.core.extra.card;

import java.util.List;

/** A tab of the answer card (all, done, undone, marked) and its sections. */
public class AnswerCardTabInfo {
    private final String tabName;
    private final List<AnswerCardInfo> answerCardInfoList;

    public AnswerCardTabInfo(String tabName, List<AnswerCardInfo> answerCardInfoList) {
        this.tabName = tabName;
        this.answerCardInfoList = answerCardInfoList;
    }

    public String getTabName() {
        return tabName;
    }

    public List<AnswerCardInfo> getAnswerCardInfoList() {
        return answerCardInfoList;
    }
}
