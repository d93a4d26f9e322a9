package com.nd.ele.android.exp.core.data.model;

import java.io.Serializable;

/** The mark of a subjective quiz's answer: score, marking state, and the quiz position. */
public class QuestionMarkInfo implements Serializable {
    private final double score;
    private final int status;
    private final int currentPosition;

    /** No mark yet for the quiz at this position. */
    public QuestionMarkInfo(int currentPosition) {
        this(0, 0, currentPosition);
    }

    public QuestionMarkInfo(double score, int status, int currentPosition) {
        this.score = score;
        this.status = status;
        this.currentPosition = currentPosition;
    }

    public double getScore() {
        return score;
    }

    public int getStatus() {
        return status;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }
}
