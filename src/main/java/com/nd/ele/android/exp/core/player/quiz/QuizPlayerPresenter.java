/*
 * Drives the quiz at one position of the shared ProblemContext. start shows loading, then either
 * hands the view a player type or posts ON_PREPARE_QUIZ so the quiz can be prepared first. The
 * quiz type and support flag are read from values stored on the Quiz under fixed keys.
 * handleSubmitClick either moves straight on for unsupported types, or uploads the answer, fetches
 * its mark, posts a question-mark event and then moves to the next quiz or submits the paper.
 * Submit subscriptions are collected in mSubscriptions and dropped by unSubscribe.
 */
package com.nd.ele.android.exp.core.player.quiz;

import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerRestoreManager;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.data.model.QuestionMarkInfo;
import com.nd.ele.android.exp.core.player.event.ExpPlayerEventProvider;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerType;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.UserQuestionMark;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.io.Serializable;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * Desc : 单个题目
 */
class QuizPlayerPresenter implements QuizPlayerContract.Presenter {
    private final QuizPlayerContract.View mView;
    private final ExpCoreConfig mExpCoreConfig;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final ProblemContext mProblemContext;
    /**
     * The index used for every lookup in mProblemContext and for the position carried in posted
     * events.
     */
    private final int mQuizPosition;
    /**
     * Set when the answer upload emits and reset at the start of each submit. The error handler uses it to tell a failed
     * upload from a failed mark fetch.
     */
    private boolean mIsSubmitSuccess;

    /**
     * clear, rather than unsubscribe, is used in unSubscribe, so this composite can still accept
     * the subscriptions of later submits.
     */
    private CompositeSubscription mSubscriptions;

    QuizPlayerPresenter(QuizPlayerContract.View view, ExpCoreConfig expCoreConfig, BaseSchedulerProvider schedulerProvider, ProblemContext problemContext, int quizPosition) {
        mView = view;
        mExpCoreConfig = expCoreConfig;
        mSchedulerProvider = schedulerProvider;
        mProblemContext = problemContext;
        mQuizPosition = quizPosition;

        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
        remoteQuizData();
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

    @Override
    public boolean isDone() {
        Answer answer = mProblemContext.getUserAnswer(mQuizPosition);
        return answer == null ? false : answer.isDone();
    }

    @Override
    public boolean isLastQuiz() {
        // For example, with 5 quizzes, position 4 and any higher position counts as last. With 0
        // quizzes, every position counts as last.
        return mQuizPosition >= mProblemContext.getCurrentQuizCount() - 1;
    }

    private void remoteQuizData() {
        mView.setLoadingIndicator(true);
        // When the quiz is not ready, loading stays on and the fragment calls start again once
        // ON_PREPARE_QUIZ_READY arrives for this position.
        if (mProblemContext.isQuizReady(mQuizPosition)) {
            QuizPlayerType quizPlayerType = getQuizPlayerType(mProblemContext, mQuizPosition);
            mView.loadQuizPlayer(quizPlayerType);

        } else {
            EventBus.postEvent("ele.exp.core.ON_PREPARE_QUIZ", mQuizPosition);
        }
    }

    private QuizPlayerType getQuizPlayerType(ProblemContext problemContext, int quizPosition) {
        Quiz quiz = problemContext.getQuiz(quizPosition);
        if (quiz == null) {
            return QuizPlayerType.UNKNOWN;
        }

        Serializable serializable = quiz.getSerialExpand("QUIZ_PLAYER_TYPE");
        // A missing value, or one of another type, maps to UNKNOWN, which the view passes on to
        // the adapter lookup.
        return (serializable == null || !(serializable instanceof QuizPlayerType))
                ? QuizPlayerType.UNKNOWN : (QuizPlayerType) serializable;
    }

    @Override
    public boolean isSupportQuizType() {
        Quiz quiz = mProblemContext.getQuiz(mQuizPosition);
        if (quiz == null) {
            return false;
        }

        Serializable serializable = quiz.getSerialExpand("IS_SUPPORT_QUIZ_TYPE");
        // Only an explicit Boolean true counts as supported; a missing or non-Boolean value means
        // unsupported.
        return serializable != null
                && serializable instanceof Boolean
                && (boolean) serializable;
    }

    @Override
    public void handleSubmitClick() {
        // 判断是否是已识别的题目类型
        if (!isSupportQuizType()) {
            // Unsupported types skip both the upload and the mark fetch, and go straight to the
            // next quiz or the paper submit.
            nextQuizOrSubmitPaper();
            return;
        }

        // 提交当前题目的答案
        submitUserAnswer();
    }

    /**
     * 提交用户的作答
     */
    private void submitUserAnswer() {
        mView.setSubmitAnswerLoadingIndicator(true);
        // The flag is reset here so the error handler can tell whether this submit's upload
        // finished.
        mIsSubmitSuccess = false;

        // The upload runs on io. Its result is handled on the ui scheduler, where the flag is set.
        // A null answerInfo becomes a single null mark, so the subscriber still posts a
        // position-only mark and moves on.
        Subscription subscriptions = ExpAnswerRestoreManager.submitAnswerInPosition(mProblemContext, mExpCoreConfig, mQuizPosition)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .flatMap(new Func1<UserAnswerInfo, Observable<UserQuestionMark>>() {
                    @Override
                    public Observable<UserQuestionMark> call(UserAnswerInfo answerInfo) {
                        // 记录答题成功状态（答题成功，既可以判断为题目完成）
                        mIsSubmitSuccess = true;
                        return answerInfo == null ? Observable.<UserQuestionMark>just(null) : getSubjectiveQuizScore(answerInfo);
                    }
                }

                )
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<UserQuestionMark>() {
                    @Override
                    public void call(UserQuestionMark userQuestionMark) {
                        // 抛出成绩事件
                        QuestionMarkInfo questionMarkInfo = userQuestionMark != null
                                ? new QuestionMarkInfo(userQuestionMark.getScore(), userQuestionMark.getStatus(), mQuizPosition)
                                : new QuestionMarkInfo(mQuizPosition);

                        ExpPlayerEventProvider.postQuestionMark(questionMarkInfo);

                        nextQuizOrSubmitPaper();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On any failure the spinner is turned off. The toast then names the
                        // failed step: if the flag is already true the upload succeeded, so the
                        // mark fetch failed, otherwise the upload failed.
                        mView.setSubmitAnswerLoadingIndicator(false);

                        mView.showToast(AppContextUtil.getString(mIsSubmitSuccess ?
                                R.string.ele_exp_mark_user_answer_fail : R.string.ele_exp_submit_user_answer_fail));
                    }
                });

        mSubscriptions.add(subscriptions);
    }

    private void nextQuizOrSubmitPaper() {
        // Only the last quiz turns the spinner off here before the paper submit. For other quizzes
        // the spinner is left on and ON_NEXT_QUIZ is posted with this position.
        if (isLastQuiz()) {
            mView.setSubmitAnswerLoadingIndicator(false);
            // 最后一道题时，提交试卷
            EventBus.postEvent("ele.exp.core.ON_MANUAL_SUBMIT_PAPER");
        } else {
            // 进入下一道题目
            EventBus.postEvent("ele.exp.core.ON_NEXT_QUIZ", mQuizPosition);
        }
    }

    /**
     * @return 获取主观题目成绩
     */
    private Observable<UserQuestionMark> getSubjectiveQuizScore(UserAnswerInfo answerInfo) {
        // The mark request needs the session id, the quiz id found by position, and the answer's
        // update time converted to a long.
        String quizId = ExpPaperManager.findQuizIdByIndex(mQuizPosition);
        long updataTimeLong = TimeUtils.formatLong(answerInfo.getUpdateTime());
        Observable<UserQuestionMark> questionMarkObservable = ExpDataLayerHelper.INSTANCE.getMarkService()
                .getUserQuestionMark(mExpCoreConfig.getSessionId(), quizId, updataTimeLong);

        return questionMarkObservable;
    }

}
