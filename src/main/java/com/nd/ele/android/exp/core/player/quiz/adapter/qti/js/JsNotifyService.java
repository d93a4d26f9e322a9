/*
 * Receives callbacks from the QTI page in answering mode and turns them into ProblemContext
 * updates and EventBus events. When a quiz finishes loading, its flags are stored on the quiz and
 * a load-finished event is posted. When the answer of a response-type quiz changes, the JSON is
 * parsed, passed to the answer response manager and written back into the context. An
 * answer-change event follows, and choice events of problem type 1 also post a next-quiz event.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.qti.js;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.nd.ele.android.exp.core.data.manager.ExpAnswerResponseManager;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.util.Map;

/**
 * 回调接口（非 Preview 模式）
 */
public class JsNotifyService implements JsNotifyApi {

    public static final String TAG = "JsNotifyService";

    /**
     * {@link ProblemContext} 上下文引用
     */
    private ProblemContext mProblemContext;

    /**
     * 构造方法
     *
     * @param problemContext {@link ProblemContext} 上下文引用
     */
    public JsNotifyService(ProblemContext problemContext) {
        ExpLog.d(TAG, "JsNotifyService create");
        this.mProblemContext = problemContext;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JavascriptInterface
    @Override
    public void onLoadQuizFinish(int quizIndex, boolean isSupportQuizType, boolean autoChangePage) {
        ExpLog.d(TAG + "#onLoadQuizFinish()", "position=" + quizIndex + "; isSupportQuizType=" + isSupportQuizType);
        // If the context holds no quiz at this index, the flags and the event are skipped, so
        // listeners only hear about quizzes that exist.
        Quiz quiz = mProblemContext.getQuiz(quizIndex);
        if (quiz != null) {
            quiz.putSerialExpand("IS_SUPPORT_QUIZ_TYPE", isSupportQuizType);
            quiz.putSerialExpand("AUTO_CHANGE_PAGE", autoChangePage);

            EventBus.postEvent("ele.exp.core.ON_QUIZ_LOAD_FINISHED", quizIndex);
        }
    }

    @JavascriptInterface
    @Override
    public void onUserAnswerChange(int quizIndex, String userAnswerJson, boolean isChoiceEvent) {
        ExpLog.d(TAG + "#onUserAnswerChange()", "position=" + quizIndex + "; userAnswerJson=" + userAnswerJson);
        // 仅 response 类型的试题在此处理用户答案变更
        if (!mProblemContext.isResponseType(quizIndex)) {
            return;
        }
        ExpLog.d(TAG + "#onUserAnswerChange()", "need update user answer position=" + quizIndex);

        // A null or empty answer JSON, or an index outside 0 to count minus one, is dropped
        // without storing or posting anything.
        if (quizIndex >= 0 && quizIndex < mProblemContext.getCurrentQuizCount() && !TextUtils.isEmpty(userAnswerJson)) {
            updateUserAnswer(userAnswerJson, quizIndex);

            EventBus.postEvent("ele.exp.core.ON_ANSWER_CHANGE", quizIndex);

            if (isChoiceEvent) {
                // Only problem type 1 advances on a choice event; every other type stays on the
                // current quiz.
                switch (mProblemContext.getProblemType()) {
                    case 1:
                        EventBus.postEvent("ele.exp.core.ON_NEXT_QUIZ", quizIndex);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 更新用户答案
     *
     * @param userAnswerJson 用户答案 json 字符串
     * @param position       用户答案位置
     */
    private void updateUserAnswer(String userAnswerJson, int position) {
        if (userAnswerJson == null) {
            return;
        }

        Map jsonMap = null;
        try {
            // If parsing throws, the stack trace is printed, jsonMap stays null, and that null map
            // is still handed on below.
            jsonMap = ObjectMapperUtils.getMapperInstance().readValue(userAnswerJson, Map.class);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The answer is fetched, or created, for the position. It is updated through the response
        // manager with the parsed map, given the raw JSON as content, marked changed, and stored
        // back at the same index.
        Answer answer = mProblemContext.getUserAnswerIfNullCreate(position);
        if (answer != null) {
            ExpAnswerResponseManager.updateUserAnswerResult(mProblemContext, answer, jsonMap, position);

            answer.setContent(userAnswerJson);
            answer.updateDataChange();
            mProblemContext.updateAnswerByIndex(position, answer);
        }
    }

}
