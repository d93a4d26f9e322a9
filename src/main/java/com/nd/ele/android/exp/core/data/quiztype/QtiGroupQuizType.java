package com.nd.ele.android.exp.core.data.quiztype;

import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;


/** QTI composite quiz (a group of sub-questions). */
public class QtiGroupQuizType extends QtiBaseQuizType {

    @Override
    public QuizTypeKey getTypeKey() {
        return QuizTypeKey.GROUP;
    }

}
