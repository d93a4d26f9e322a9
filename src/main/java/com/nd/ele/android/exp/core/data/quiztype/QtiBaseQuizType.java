package com.nd.ele.android.exp.core.data.quiztype;

import com.nd.hy.android.problem.core.model.quiz.QuizType;

/** A quiz type played by the QTI player. */
public abstract class QtiBaseQuizType extends QuizType {
}
