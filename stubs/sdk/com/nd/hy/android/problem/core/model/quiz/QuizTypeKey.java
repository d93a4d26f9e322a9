package com.nd.hy.android.problem.core.model.quiz;

/** Stand-in for the problem framework's kinds of quiz. */
public enum QuizTypeKey {
    SINGLE, MULTI, INDETERMINATE, JUDGE, BLANK, BRIEF, GROUP, UNKNOWN
}
