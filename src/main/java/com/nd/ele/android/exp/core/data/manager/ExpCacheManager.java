/*
 * Holds the in-memory state of one exercise session in a lazily created, process-wide instance:
 * answer card groups, error card groups, a reference path, start info, the map from quiz index to
 * paper question, and the problem context. Other managers reach it through getInstance. They fill
 * it while a paper is set up and read it to translate between quiz indexes and ids. clearCache
 * drops the whole instance, so the next getInstance starts empty.
 */
package com.nd.ele.android.exp.core.data.manager;

import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.extra.card.AnswerCardInfo;
import com.nd.ele.android.exp.data.model.PaperQuestion;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 作题缓存管理
 */
public class ExpCacheManager implements Serializable {

    /**
     * Static, so it is not part of the serialized state; setInstance can install a copy obtained
     * elsewhere.
     */
    private static ExpCacheManager mInstance;

    /**
     * Both card lists stay null until the first add, so their getters can return null.
     */
    private ArrayList<AnswerCardInfo> mAnswerCardInfoList;
    private ArrayList<AnswerCardInfo> mErrorAnswerCardInfoList;
    private String mRefPath;
    private StartAnswerInfo mStartAnswerInfo;
    /**
     * Keys are global quiz indexes, counted from 0 across all paper parts.
     */
    private HashMap<Integer, PaperQuestion> mPaperQuestionMap;
    private ProblemContext mProblemContext;

    public ExpCacheManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Drops the instance, not its fields, so callers still holding the old reference keep seeing
     * the old data.
     */
    public static void clearCache() {
        mInstance = null;
    }

    /**
     * Creates the instance on first use. The second null check inside the class lock covers a
     * thread that waited while another thread created it.
     */
    public static ExpCacheManager getInstance() {
        if (mInstance == null) {
            synchronized (ExpCacheManager.class) {
                if (mInstance == null) {
                    mInstance = new ExpCacheManager();
                }
            }
        }
        return mInstance;
    }

    public static void setInstance(ExpCacheManager instance) {
        mInstance = instance;
    }

    public void addAnswerCardInfo(AnswerCardInfo answerCardInfo) {
        if (mAnswerCardInfoList == null) {
            mAnswerCardInfoList = new ArrayList<>();
        }
        mAnswerCardInfoList.add(answerCardInfo);
    }

    public void addErrorAnswerCardInfo(AnswerCardInfo answerCardInfo) {
        if (mErrorAnswerCardInfoList == null) {
            mErrorAnswerCardInfoList = new ArrayList<>();
        }
        mErrorAnswerCardInfoList.add(answerCardInfo);
    }

    public ArrayList<AnswerCardInfo> getAnswerCardInfoList() {
        return mAnswerCardInfoList;
    }

    public ArrayList<AnswerCardInfo> getErrorAnswerCardInfoList() {
        return mErrorAnswerCardInfoList;
    }

    public HashMap<Integer, PaperQuestion> getPaperQuestionMap() {
        return mPaperQuestionMap;
    }

    public ProblemContext getProblemContext() {
        return mProblemContext;
    }

    /**
     * Returns 0 while the map has not been created; ExpPaperManager uses this count as the total
     * quiz count.
     */
    public int getQuizIdMapSize() {
        if (mPaperQuestionMap == null) {
            return 0;
        }
        return mPaperQuestionMap.size();
    }

    public String getRefPath() {
        return mRefPath;
    }

    public StartAnswerInfo getStartAnswerInfo() {
        return mStartAnswerInfo;
    }

    /**
     * Creates the map on the first put. A repeated index replaces the earlier question, so the
     * size counts distinct indexes.
     */
    public void putQuizId(Integer quizIndex, PaperQuestion paperQuestion) {
        if (mPaperQuestionMap == null) {
            mPaperQuestionMap = new HashMap<>();
        }
        mPaperQuestionMap.put(quizIndex, paperQuestion);
    }

    public void setPaperQuestionMap(HashMap<Integer, PaperQuestion> paperQuestionMap) {
        mPaperQuestionMap = paperQuestionMap;
    }

    public void setProblemContext(ProblemContext problemContext) {
        this.mProblemContext = problemContext;
    }

    public void setRefPath(String refPath) {
        mRefPath = refPath;
    }

    public void setStartAnswerInfo(StartAnswerInfo startAnswerInfo) {
        mStartAnswerInfo = startAnswerInfo;
    }
}
