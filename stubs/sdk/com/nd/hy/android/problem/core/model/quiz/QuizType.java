package com.nd.hy.android.problem.core.model.quiz;

import java.io.Serializable;

/** Stand-in for the problem framework's quiz type: its kind, and whether it shows a result. */
public abstract class QuizType implements Serializable {

    public abstract QuizTypeKey getTypeKey();

    /** An objective quiz can be marked right or wrong as soon as it is answered. */
    public boolean isShowResult() {
        return false;
    }
}
