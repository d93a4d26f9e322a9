/*
 * Gives multiple-choice quizzes the MULTI type key and returns true from isShowResult.
 */
package com.nd.ele.android.exp.core.data.quiztype.object;

import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.ele.android.exp.core.data.quiztype.QtiBaseQuizType;

/** QTI multiple choice (objective). */
public class QtiMultiQuizType extends QtiBaseQuizType {

    @Override
    public QuizTypeKey getTypeKey() {
        return QuizTypeKey.MULTI;
    }

    @Override
    public boolean isShowResult() {
        return true;
    }
}
