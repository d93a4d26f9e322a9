package com.nd.ele.android.exp.core.data.quiztype;

import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;


/** A QTI quiz of a type the player does not know. */
public class QtiUnknownQuizType extends QtiBaseQuizType {

    @Override
    public QuizTypeKey getTypeKey() {
        return QuizTypeKey.UNKNOWN;
    }

}
