/*
 * Receives the QTI page's JavaScript callbacks during a review. When a quiz finishes loading, it
 * stores the page's two flags on that quiz and posts a load-finished event with the quiz index.
 * Answer-change callbacks are only logged.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.qti.js;

import android.webkit.JavascriptInterface;

import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * The QTI page's notices while answers are only reviewed: a loaded quiz is reported like in the
 * answering player; answer changes are ignored.
 */
public class JsNotifyPreviewService implements JsNotifyApi {

    public static final String TAG = "JsNotifyPreviewService";

    private final ProblemContext mProblemContext;

    public JsNotifyPreviewService(ProblemContext problemContext) {
        mProblemContext = problemContext;
    }

    @JavascriptInterface
    @Override
    public void onLoadQuizFinish(int quizIndex, boolean isSupportQuizType, boolean autoChangePage) {
        Quiz quiz = mProblemContext.getQuiz(quizIndex);
        // An index with no quiz is dropped silently: no flags are stored and no event is posted.
        if (quiz != null) {
            quiz.putSerialExpand("IS_SUPPORT_QUIZ_TYPE", isSupportQuizType);
            quiz.putSerialExpand("AUTO_CHANGE_PAGE", autoChangePage);
            EventBus.postEvent("ele.exp.core.ON_QUIZ_LOAD_FINISHED", quizIndex);
        }
    }

    @JavascriptInterface
    @Override
    public void onUserAnswerChange(int quizIndex, String userAnswerJson, boolean isChoiceEvent) {
        // Nothing is stored, so the quiz's answers stay as they were.
        ExpLog.d(TAG, "answers are not changed in a review; quiz " + quizIndex);
    }
}
