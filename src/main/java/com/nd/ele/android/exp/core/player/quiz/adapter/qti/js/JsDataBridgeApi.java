package com.nd.ele.android.exp.core.player.quiz.adapter.qti.js;

/** What the QTI player page asks the app for (bridge name "JsDataBridgeApi"). */
public interface JsDataBridgeApi {
    String getExplainJson(int quizIndex);

    String getQtiType();

    String getQuizJson(int quizIndex);

    String getQuizPositionIndicator(int quizIndex);

    String getRefPath();

    String getUserAnswerJson(int quizIndex);

    boolean showCompositeSeparate();
}
