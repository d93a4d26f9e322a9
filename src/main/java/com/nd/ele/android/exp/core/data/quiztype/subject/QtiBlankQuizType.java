package com.nd.ele.android.exp.core.data.quiztype.subject;

import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.ele.android.exp.core.data.quiztype.QtiBaseQuizType;

/** QTI fill in the blanks (subjective: marked later). */
public class QtiBlankQuizType extends QtiBaseQuizType {

    @Override
    public QuizTypeKey getTypeKey() {
        return QuizTypeKey.BLANK;
    }

}
