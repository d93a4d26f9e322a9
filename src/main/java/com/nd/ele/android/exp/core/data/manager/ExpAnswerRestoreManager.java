/*
 * Collects user answers that still need saving, turns each into a UserAnswerBody and sends them
 * through the answer service. Answers are marked submitted when the server replies.
 * submitAnswerInAll covers every stored answer that passes isUserAnswerNeedSubmit, and
 * submitAnswerInPosition covers one question. Both go through submitAnswer, which adds a MAC of
 * the JSON payload and calls putUserAnswers. The submitted flag on each Answer is the shared state
 * that keeps the all-answers path from sending an answer twice.
 */
package com.nd.ele.android.exp.core.data.manager;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.ele.android.exp.core.common.utils.MacUtils;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.language.SerialSparseArray;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * [MEMO] 用户答案恢复和存档管理
 */
public class ExpAnswerRestoreManager {

    public static final String TAG = "ExpAnswerRestoreManager";

    public ExpAnswerRestoreManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 得到所有需要提交存档的答案信息
     *
     * @param problemContext 问题考试信息
     * @param submitAll      是否提交所有
     * @return 需要提交的所有的用户答案信息
     */
    private static List<UserAnswerBody> getNeedSubmittedAnswerInfoList(ProblemContext problemContext,
                                                                       boolean submitAll) {
        // Walks the sparse array by position but looks answers up by their quiz-index key, so gaps
        // in the numbering are passed over.
        List<UserAnswerBody> userAnswerInfos = new ArrayList<>();
        SerialSparseArray<Answer> userAnswers = problemContext.getUserAnswers();
        for (int i = 0; i < userAnswers.size(); i++) {
            int quizIndex = userAnswers.keyAt(i);
            Answer answer = problemContext.getUserAnswerByIndex(quizIndex);
            if (answer == null) {
                continue;
            }

            if (isUserAnswerNeedSubmit(problemContext, answer, quizIndex, submitAll)) {
                UserAnswerBody userAnswerBody = restoreAnswerBody(answer, quizIndex);
                if (userAnswerBody != null) {
                    userAnswerInfos.add(userAnswerBody);
                }
            }
        }

        return userAnswerInfos;
    }

    /**
     * 得到该题目的用户答案提交信息
     *
     * @param problemContext 问题考试信息
     * @return 该题目用户提交答案信息
     */
    private static List<UserAnswerBody> getSubmitAnswerBodyInPosition(ProblemContext problemContext, int quizIndex) {
        List<UserAnswerBody> userAnswerInfos = new ArrayList<>();
        // This path does not call isUserAnswerNeedSubmit, so the answer is sent even if it is
        // already marked submitted.
        Answer answer = problemContext.getUserAnswerByIndex(quizIndex);
        if (answer != null) {
            UserAnswerBody userAnswerBody = restoreAnswerBody(answer, quizIndex);
            if (userAnswerBody != null) {
                userAnswerInfos.add(userAnswerBody);
            }
        }

        return userAnswerInfos;
    }

    /**
     * 判断该答案是否需要被上传
     * <p>
     * (1) 已经提交过的答案不允许再次提交
     * (2) 独立解析考试
     * (2.1) 如果{@link Quiz#isShowResult()}为<code>true</code>时才会被提交
     * (2.2) 上传所有时全部提交
     *
     * @param problemContext 问题考试
     * @param answer         用户答案
     * @param quizIndex      小题序号
     * @param submitAll      是否上传所有
     * @return <code>true</code> 是，<code>false</code> 否
     */
    private static boolean isUserAnswerNeedSubmit(ProblemContext problemContext,
                                                  Answer answer,
                                                  int quizIndex,
                                                  boolean submitAll) {
        //MEMO 已经提交过的答案直接剔除
        boolean isSubmit = answer != null && !answer.isSubmitted();
        boolean resultValue;

        // With submitAll or a problem type other than 3, only the submitted flag decides. For type
        // 3 the quiz must also exist and return isShowResult() true; for example, with submitAll
        // false and no result shown, the answer is not sent.
        if (submitAll || problemContext.getProblemType() != 3) {
            resultValue = isSubmit;
        } else {
            Quiz quiz = problemContext.getQuiz(quizIndex);
            resultValue = quiz != null && quiz.isShowResult() && isSubmit;
        }

        return resultValue;
    }

    /**
     * 将用户答案恢复成需要提交的答案体
     *
     * @param answer    用户答案对象
     * @param quizIndex 问题索引
     * @return 提交的答案实体
     */
    @NonNull
    private static UserAnswerBody restoreAnswerBody(@NonNull Answer answer, int quizIndex) {
        UserAnswerBody userAnswerBody = new UserAnswerBody();

        //MEMO 题号ID
        String quizId = ExpPaperManager.findQuizIdByIndex(quizIndex);
        //MEMO 耗时
        int costSeconds = (int) answer.getCostSecond();
        //MEMO 答案体
        String contentStr = answer.getContentStr();

        userAnswerBody.setQuestionId(quizId);
        userAnswerBody.setCostSeconds(costSeconds);
        // Receives null when contentStr cannot be read as a JSON map, which leaves the body
        // without subs.
        userAnswerBody.setSubs(restoreUserAnswerBodySubs(contentStr));

        return userAnswerBody;
    }

    /**
     * 根据json返回UserAnswerBody.Sub数组
     */
    @Nullable
    public static List<UserAnswerBody.Sub> restoreUserAnswerBodySubs(String json) {
        Map map = null;
        try {
            // A parse failure is printed, not rethrown, and ends in a null return.
            map = ObjectMapperUtils.getMapperInstance().readValue(json, Map.class);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (map == null) {
            return null;
        }

        List<UserAnswerBody.Sub> subList = new ArrayList<>();
        // Zero or one key keeps the original json as a single Sub; for example, {"a":1} gives one
        // Sub with that exact text.
        if (map.size() <= 1) {
            subList.add(new UserAnswerBody.Sub(json));
        } else {
            Object obj = null;
            String value = null;
            // Each top-level key becomes its own one-key object, for example {"a":1,"b":[2]} gives
            // {"a":1} and {"b":[2]} in key-set order; a value that fails to serialize is dropped.
            for (Object key : map.keySet()) {
                obj = map.get(key);
                value = null;
                try {
                    value = ObjectMapperUtils.getMapperInstance().writeValueAsString(obj);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (value != null) {
                    String subJson = "{\"" + key + "\":" + value + "}";
                    subList.add(new UserAnswerBody.Sub(subJson));
                }
            }
        }

        return subList;
    }

    /**
     * 存储答案信息到服务器
     *
     * @param problemContext 问题考试对象
     * @param coreConfig     考试配置对象
     * @param userAnswerInfo 待存储的用户答案信息
     * @return 存储后的用户答案信息
     */
    public static Observable<List<UserAnswerInfo>> submitAnswer(final ProblemContext problemContext,
                                                                ExpCoreConfig coreConfig,
                                                                List<UserAnswerBody> userAnswerInfo) {
        Observable observable;
        // Null or empty input skips the request and emits a single null.
        if (userAnswerInfo == null || userAnswerInfo.isEmpty()) {
            observable = Observable.just(null);
        } else {
            String mac = null;
            try {
                // The MAC covers the JSON of the whole list; if serialization fails, mac stays
                // null and the request still goes out.
                String content = ObjectMapperUtils.getMapperInstance().writeValueAsString(userAnswerInfo);
                mac = MacUtils.getUserAnswerMacBody(content);
            } catch (IOException e) {
                e.printStackTrace();
            }
            observable = ExpDataLayerHelper.INSTANCE.getAnswerService()
                    .putUserAnswers(coreConfig.getUserPaperAnswerId(), mac, userAnswerInfo)
                    .doOnNext(new Action1<List<UserAnswerInfo>>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(List<UserAnswerInfo> userAnswerInfos) {
                            // A null reply is only logged and nothing is marked, so those answers
                            // stay eligible for the next all-answers submission.
                            if (userAnswerInfos == null) {
                                ExpLog.e("ExpAnswerRestoreManager#submitAnswer()", "userAnswerInfos is null.");
                            } else {
                                int quizIndex;
                                for (UserAnswerInfo answerInfo : userAnswerInfos) {
                                    //MEMO 更新客户端答案信息提交状态
                                    quizIndex = ExpPaperManager.findQuizIndexById(answerInfo.getQuestionId());
                                    Answer answer = problemContext.getUserAnswerByIndex(quizIndex);
                                    if (answer != null) {
                                        answer.setSubmitted(true);
                                    }
                                }

                                ExpLog.d("ExpAnswerRestoreManager#submitAnswer()", "success");
                            }
                        }
                    });
        }

        return observable;
    }

    /**
     * 存储答案信息到服务器
     *
     * @param problemContext 问题考试对象
     * @param coreConfig     考试配置对象
     * @param submitAll      是否提交所有
     * @return 是否成功存储
     */
    public static Observable<Boolean> submitAnswerInAll(final ProblemContext problemContext,
                                                        ExpCoreConfig coreConfig,
                                                        boolean submitAll) {
        List<UserAnswerBody> userAnswerBodies = getNeedSubmittedAnswerInfoList(problemContext, submitAll);
        Observable observable;
        if (userAnswerBodies == null || userAnswerBodies.isEmpty()) {
            // Nothing to send emits true at once, without a request.
            observable = Observable.just(true);
        } else {
            observable = submitAnswer(problemContext, coreConfig, userAnswerBodies)
                    .map(new Func1<List<UserAnswerInfo>, Boolean>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public Boolean call(List<UserAnswerInfo> userAnswerInfos) {
                            // Any reply, even null, maps to true; errors from the request still
                            // reach subscribers as onError.
                            return true;
                        }
                    });
        }

        return observable;
    }

    /**
     * 存储答案信息到服务器
     *
     * @param problemContext 问题考试对象
     * @param coreConfig     考试配置对象
     * @param quizIndex      小题位置序号
     * @return 该题目存储后的用户答案信息
     */
    public static Observable<UserAnswerInfo> submitAnswerInPosition(final ProblemContext problemContext,
                                                                    ExpCoreConfig coreConfig,
                                                                    int quizIndex) {
        List<UserAnswerBody> userAnswerBodies = getSubmitAnswerBodyInPosition(problemContext, quizIndex);
        Observable observable;
        if (userAnswerBodies == null || userAnswerBodies.isEmpty()) {
            // Emits null when the question has no stored answer.
            observable = Observable.just(null);
        } else {
            observable = submitAnswer(problemContext, coreConfig, userAnswerBodies)
                    .map(new Func1<List<UserAnswerInfo>, UserAnswerInfo>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public UserAnswerInfo call(List<UserAnswerInfo> userAnswerInfos) {
                            // The request held at most one body, so the first returned record is
                            // taken; null or empty replies give null.
                            if (userAnswerInfos == null || userAnswerInfos.isEmpty()) {
                                return null;
                            }

                            return userAnswerInfos.get(0);
                        }
                    });
        }

        return observable;
    }
}
