/*
 * Gives short-answer quizzes the BRIEF type key and leaves isShowResult as the base QuizType
 * defines it.
 */
package com.nd.ele.android.exp.core.data.quiztype.subject;

import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.ele.android.exp.core.data.quiztype.QtiBaseQuizType;

/** QTI short answer (subjective). */
public class QtiBriefQuizType extends QtiBaseQuizType {

    @Override
    public QuizTypeKey getTypeKey() {
        return QuizTypeKey.BRIEF;
    }

}
