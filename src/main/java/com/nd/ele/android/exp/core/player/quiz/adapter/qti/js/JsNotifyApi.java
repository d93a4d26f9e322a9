package com.nd.ele.android.exp.core.player.quiz.adapter.qti.js;

/** What the QTI player page tells the app (bridge name "JsNotifyApi"). */
public interface JsNotifyApi {
    void onLoadQuizFinish(int quizIndex, boolean isSupportQuizType, boolean autoChangePage);

    void onUserAnswerChange(int quizIndex, String userAnswerJson, boolean isChoiceEvent);
}
