package com.nd.ele.android.exp.core.data.quiztype.object;

import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.ele.android.exp.core.data.quiztype.QtiBaseQuizType;

/** QTI single choice (an objective quiz: its result shows once answered). */
public class QtiSingleQuizType extends QtiBaseQuizType {

    @Override
    public QuizTypeKey getTypeKey() {
        return QuizTypeKey.SINGLE;
    }

    @Override
    public boolean isShowResult() {
        return true;
    }
}
