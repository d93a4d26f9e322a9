package com.nd.ele.android.exp.core.extra.card;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One section of the answer card: a part's title and the quiz indexes in it. */
public class AnswerCardInfo implements Serializable {
    private String title;
    private List<Integer> quizIndexes = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Integer> getQuizIndexes() {
        return quizIndexes;
    }

    public void setQuizIndexes(List<Integer> quizIndexes) {
        this.quizIndexes = quizIndexes;
    }

    public void addQuizIndexes(int quizIndex) {
        quizIndexes.add(quizIndex);
    }
}
