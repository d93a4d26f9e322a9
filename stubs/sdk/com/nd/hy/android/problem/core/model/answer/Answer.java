package com.nd.hy.android.problem.core.model.answer;

import android.os.SystemClock;
import android.text.TextUtils;

import com.nd.hy.android.problem.core.model.quiz.QuizType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the problem framework's user answer of one quiz: its content (JSON), whether it is
 * done and submitted, its result and score, the seconds spent on it (from its creation to its last
 * change), its sub-answers and values its users attach to it.
 */
public class Answer implements Serializable {
    public static final int RESULT_NONE = 0;

    private final QuizType mQuizType;
    private String mContent;
    private boolean mSubmitted;
    private int mResult;
    private float mScore;
    private final long mCreated = SystemClock.elapsedRealtime();
    private long mCostSecond;
    private final Map<Integer, Answer> mSubAnswers = new TreeMap<Integer, Answer>();
    private final Map<String, Serializable> mExpand = new HashMap<String, Serializable>();

    public Answer(QuizType quizType) {
        mQuizType = quizType;
    }

    public QuizType getQuizType() {
        return mQuizType;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public String getContentStr() {
        return mContent;
    }

    /** Answered: some content that is not an empty JSON value. */
    public boolean isDone() {
        return !TextUtils.isEmpty(mContent) && !"[]".equals(mContent) && !"{}".equals(mContent)
                && !"\"\"".equals(mContent);
    }

    /** The answer changed: it is no longer submitted, and its time spent counts to now. */
    public void updateDataChange() {
        mSubmitted = false;
        mCostSecond = (SystemClock.elapsedRealtime() - mCreated) / 1000;
    }

    public long getCostSecond() {
        return mCostSecond;
    }

    public boolean isSubmitted() {
        return mSubmitted;
    }

    public void setSubmitted(boolean submitted) {
        mSubmitted = submitted;
    }

    public int getResult() {
        return mResult;
    }

    public void setResult(int result) {
        mResult = result;
    }

    public float getScore() {
        return mScore;
    }

    public void setScore(float score) {
        mScore = score;
    }

    public Answer getSubAnswer(int index) {
        return mSubAnswers.get(index);
    }

    public void addSubAnswer(int index, Answer answer) {
        mSubAnswers.put(index, answer);
    }

    public void putSerialExpand(String key, Serializable value) {
        mExpand.put(key, value);
    }

    public Serializable getSerialExpand(String key) {
        return mExpand.get(key);
    }
}
