/*
 * Gives true-or-false quizzes the JUDGE type key and returns true from isShowResult.
 */
package com.nd.ele.android.exp.core.data.quiztype.object;

import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.ele.android.exp.core.data.quiztype.QtiBaseQuizType;

/** QTI true or false (objective). */
public class QtiJudgeQuizType extends QtiBaseQuizType {

    @Override
    public QuizTypeKey getTypeKey() {
        return QuizTypeKey.JUDGE;
    }

    @Override
    public boolean isShowResult() {
        return true;
    }
}
