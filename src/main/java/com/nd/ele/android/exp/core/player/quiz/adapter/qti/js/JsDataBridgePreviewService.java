/*
 * Answers data requests from the preview QTI page. Each method is exposed to JavaScript through
 * the JavascriptInterface annotation and reads quiz content, user answers, explanations or counts
 * from the ProblemContext passed in at construction, or the reference path from the cache manager.
 * Getters that take an index check it against the current quiz count and return null when it is
 * out of range or nothing is stored.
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
 * 数据接口（Preview 模式下）
 */
public class JsDataBridgePreviewService implements JsDataBridgeApi {

    public static final String TAG = "JsDataBridgePreviewService";

    /**
     * {@link ProblemContext} 上下文引用
     */
    private ProblemContext mProblemContext;

    /**
     * 构造方法
     *
     * @param problemContext {@link ProblemContext} 上下文引用
     */
    public JsDataBridgePreviewService(ProblemContext problemContext) {
        ExpLog.d(TAG, "JsDataBridgePreviewService create");
        this.mProblemContext = problemContext;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JavascriptInterface
    @Override
    public String getExplainJson(int quizIndex) {
        // Delegates straight to the explain manager without the range check that the quiz and
        // answer getters apply.
        return ExpExplainManager.getExplainJson(mProblemContext, quizIndex);
    }

    @JavascriptInterface
    @Override
    public String getQtiType() {
        return String.valueOf(mProblemContext.getProblemType());
    }

    @JavascriptInterface
    @Override
    public String getQuizJson(int quizIndex) {
        // With 5 current quizzes, indexes 0 to 4 pass; -1 or 5 return null without reading any
        // quiz.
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
        // Builds a one-based label: if the context maps quizIndex to index 2 and the total is 10,
        // the page gets "3/10".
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
                return answer.getContentStr();
            }
        }
        return null;
    }

    @JavascriptInterface
    @Override
    public boolean showCompositeSeparate() {
        // Preview mode reports false here, where the non-preview bridge reports true.
        return false;
    }
}
