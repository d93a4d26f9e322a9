/*
 * Runs a two-step submit. It first saves all answers through ExpAnswerRestoreManager, then submits
 * the paper through the answer service, updating the view's loading text between the steps.
 * Results are observed on the UI scheduler and delivered only while the view is still added. Each
 * run's subscription is kept in a composite so unSubscribe can cancel it when the dialog detaches.
 */
package com.nd.ele.android.exp.core.extra.submit;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerRestoreManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

class SubmitPresenter implements SubmitContract.Presenter {

    public static final String TAG = "SubmitPresenter";

    private final SubmitContract.View mView;
    private final DataLayer.AnswerService mAnswerService;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final ProblemContext mProblemContext;
    private final ExpCoreConfig mExpCoreConfig;

    /**
     * Holds every submit run; clear() unsubscribes them while keeping the composite usable for
     * later runs.
     */
    private final CompositeSubscription mSubscriptions;

    SubmitPresenter(SubmitContract.View view, DataLayer.AnswerService answerService, BaseSchedulerProvider schedulerProvider,
                    ProblemContext problemContext, ExpCoreConfig expCoreConfig) {
        mView = view;
        mAnswerService = answerService;
        mSchedulerProvider = schedulerProvider;
        mProblemContext = problemContext;
        mExpCoreConfig = expCoreConfig;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {

    }

    @Override
    public void submitAnswerAndPaper(final boolean isAuto) {
        // Showing the indicator also hides the base view's confirm panel.
        mView.setLoadingIndicator(true);
        mView.setLoadingContent(R.string.ele_exp_loading_save_answer);
        Subscription subscription = ExpAnswerRestoreManager.submitAnswerInAll(mProblemContext, mExpCoreConfig, true)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .flatMap(new Func1<Boolean, Observable<UserPaperAnswer>>() {
                    @Override
                    public Observable<UserPaperAnswer> call(Boolean aBoolean) {
                        mView.setLoadingContent(R.string.ele_exp_loading_submit);
                        // Back is blocked from the moment the paper submit starts.
                        mView.disableBack(true);
                        // The paper is identified by the user paper answer id held in the config.
                        return mAnswerService.submitPaper(mExpCoreConfig.getUserPaperAnswerId());
                    }
                })
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<UserPaperAnswer>() {
                    @Override
                    public void call(UserPaperAnswer userPaperAnswer) {
                        // Results that arrive after the dialog is removed are dropped.
                        if (mView.isViewAdd()) {
                            mView.onSubmitSuccess(userPaperAnswer);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures from either step arrive here and are logged before the view
                        // check.
                        ExpLog.w("SubmitPresenter#submitAnswerAndPaper()", throwable.getMessage());
                        if (mView.isViewAdd()) {
                            int errorStringId;
                            // A failure while offline is shown as a network error; otherwise it is
                            // shown as a generic submit failure.
                            if (!NetStateManager.onNet()) {
                                errorStringId = R.string.ele_exp_network_error;
                            } else {
                                errorStringId = R.string.ele_exp_submit_fail;
                            }
                            mView.onSubmitError(errorStringId);
                        }
                    }
                });
        // Added so that unSubscribe can cancel this run.
        mSubscriptions.add(subscription);
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }
}
