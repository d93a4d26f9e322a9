package com.nd.hy.android.problem.core.model.quiz;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the problem framework's quiz: its type, its content (the question's JSON), its
 * sub-questions and values its users attach to it.
 */
public class Quiz implements Serializable {
    private final QuizType mQuizType;
    private String mContent;
    private final List<Quiz> mSubQuestions = new ArrayList<Quiz>();
    private final Map<String, Serializable> mExpand = new HashMap<String, Serializable>();

    public Quiz(QuizType quizType) {
        mQuizType = quizType;
    }

    public QuizType getQuizType() {
        return mQuizType;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void addSubQuestion(Quiz quiz) {
        mSubQuestions.add(quiz);
    }

    public int getSubQuestionCount() {
        return mSubQuestions.size();
    }

    public Quiz getSubQuestion(int index) {
        return index >= 0 && index < mSubQuestions.size() ? mSubQuestions.get(index) : null;
    }

    public boolean isShowResult() {
        return mQuizType != null && mQuizType.isShowResult();
    }

    public void putSerialExpand(String key, Serializable value) {
        mExpand.put(key, value);
    }

    public Serializable getSerialExpand(String key) {
        return mExpand.get(key);
    }
}
