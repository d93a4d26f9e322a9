package com.nd.ele.android.exp.core.player.quiz.adapter.base;

/** Which player shows a quiz: the QTI web player, the basic platform's, or none known. */
public enum QuizPlayerType {
    QTI,
    BASIC_PLATFORM,
    UNKNOWN
}
