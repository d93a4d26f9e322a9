package com.nd.hy.android.problem.core.theatre;

import com.nd.hy.android.commons.util.language.SerialSparseArray;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;

import java.io.Serializable;

/**
 * Stand-in for the problem framework's paper state: the kind of work (type 1 a normal response,
 * 2 a continued response, 3 a response that shows each quiz's result; others review), the
 * paper's progress, its quizzes and the user's answers, by quiz index (a player position is the
 * quiz index).
 */
public class ProblemContext implements Serializable {
    private int mProblemType;
    private int mProblemStatus;
    private int mTotalQuizCount;
    private final SerialSparseArray<Quiz> mQuizzes = new SerialSparseArray<Quiz>();
    private final SerialSparseArray<Answer> mUserAnswers = new SerialSparseArray<Answer>();

    public int getProblemType() {
        return mProblemType;
    }

    public void setProblemType(int problemType) {
        mProblemType = problemType;
    }

    public int getProblemStatus() {
        return mProblemStatus;
    }

    public void setProblemStatus(int problemStatus) {
        mProblemStatus = problemStatus;
    }

    public boolean isNormalResponseType() {
        return mProblemType == 1;
    }

    public boolean isResponseType(int position) {
        return mProblemType == 1 || mProblemType == 2 || mProblemType == 3;
    }

    public void setTotalQuizCount(int count) {
        mTotalQuizCount = count;
    }

    public int getQuizTotalCount() {
        return mTotalQuizCount;
    }

    public int getCurrentQuizCount() {
        return mTotalQuizCount;
    }

    public int getQuizIndexByPosition(int position) {
        return position;
    }

    public Quiz getQuiz(int index) {
        return mQuizzes.get(index);
    }

    public void updateQuizByIndex(int index, Quiz quiz) {
        if (index >= 0) {
            mQuizzes.put(index, quiz);
        }
    }

    public boolean isQuizReady(int index) {
        return mQuizzes.get(index) != null;
    }

    public SerialSparseArray<Answer> getUserAnswers() {
        return mUserAnswers;
    }

    public Answer getUserAnswer(int position) {
        return mUserAnswers.get(getQuizIndexByPosition(position));
    }

    public Answer getUserAnswerByIndex(int index) {
        return mUserAnswers.get(index);
    }

    public Answer getUserAnswerIfNullCreate(int position) {
        int index = getQuizIndexByPosition(position);
        Answer answer = mUserAnswers.get(index);
        if (answer == null) {
            Quiz quiz = mQuizzes.get(index);
            answer = new Answer(quiz == null ? null : quiz.getQuizType());
            mUserAnswers.put(index, answer);
        }
        return answer;
    }

    public void updateAnswerByIndex(int index, Answer answer) {
        mUserAnswers.put(index, answer);
    }

    public int getDoneCount() {
        int done = 0;
        for (int i = 0; i < mUserAnswers.size(); i++) {
            if (mUserAnswers.valueAt(i) != null && mUserAnswers.valueAt(i).isDone()) {
                done++;
            }
        }
        return done;
    }
}
