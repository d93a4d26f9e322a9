package com.nd.hy.android.problem.core.event;

import android.os.Bundle;

/** Stand-in for the problem framework's quiz event: a flow event about one quiz position. */
public class QuizEvent extends FlowEvent {

    private QuizEvent(String name, Bundle data) {
        super(name, data);
    }

    public static QuizEvent create(String name, int quizPosition) {
        Bundle data = new Bundle();
        data.putInt("problem.core.QUIZ_POSITION", quizPosition);
        return new QuizEvent(name, data);
    }
}
