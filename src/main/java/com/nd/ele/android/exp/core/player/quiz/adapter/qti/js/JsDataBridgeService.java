/*
 * Serves quiz data to the QTI page in answering mode. The page script calls these methods through
 * the JsDataBridgeApi name, and each one reads from the ProblemContext given to the constructor or
 * takes the reference path from the cache manager. The quiz and answer getters range-check the
 * index against the current quiz count and fall back to null. Only showCompositeSeparate differs
 * from the preview bridge: it returns true here.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.qti.js;

import android.webkit.JavascriptInterface;

import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpExplainManager;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 数据接口（非 Preview 模式）
 */
public class JsDataBridgeService implements JsDataBridgeApi {

    public static final String TAG = "JsDataBridgeService";

    /**
     * {@link ProblemContext} 上下文引用
     */
    private ProblemContext mProblemContext;

    /**
     * 构造方法
     *
     * @param problemContext {@link ProblemContext} 上下文引用
     */
    public JsDataBridgeService(ProblemContext problemContext) {
        ExpLog.d(TAG, "JsDataBridgeService create");
        this.mProblemContext = problemContext;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JavascriptInterface
    @Override
    public String getExplainJson(int quizIndex) {
        return ExpExplainManager.getExplainJson(mProblemContext, quizIndex);
    }

    @JavascriptInterface
    @Override
    public String getQtiType() {
        // The numeric problem type is sent as text, so type 1 becomes "1".
        return String.valueOf(mProblemContext.getProblemType());
    }

    @JavascriptInterface
    @Override
    public String getQuizJson(int quizIndex) {
        if (quizIndex >= 0 && quizIndex < mProblemContext.getCurrentQuizCount()) {
            Quiz quiz = mProblemContext.getQuiz(quizIndex);
            if (quiz != null) {
                return quiz.getContent();
            }
        }
        return null;
    }

    @JavascriptInterface
    @Override
    public String getQuizPositionIndicator(int quizIndex) {
        // The denominator is getQuizTotalCount, not the current quiz count used for bounds
        // elsewhere; a mapped index of 0 out of 20 reads "1/20".
        return (mProblemContext.getQuizIndexByPosition(quizIndex) + 1) + "/" + mProblemContext.getQuizTotalCount();
    }

    @JavascriptInterface
    @Override
    public String getRefPath() {
        return ExpCacheManager.getInstance().getRefPath();
    }

    @JavascriptInterface
    @Override
    public String getUserAnswerJson(int quizIndex) {
        if (quizIndex >= 0 && quizIndex < mProblemContext.getCurrentQuizCount()) {
            Answer answer = mProblemContext.getUserAnswer(quizIndex);
            if (answer != null) {
                // Returns the stored answer's content string; a quiz with no answer yet yields
                // null, as does an out-of-range index.
                return answer.getContentStr();
            }
        }
        return null;
    }

    @JavascriptInterface
    @Override
    public boolean showCompositeSeparate() {
        return true;
    }
}
