/*
 * Drives the page in asynchronous steps. start checks the server clock through ServerTimeUtils.
 * openAnswerSheet chains the answer-sheet request into a paper request on the io scheduler and
 * hands the result to the view on the ui scheduler. The session and the PK record id picked up
 * along the way are kept in fields for the later calls showTitleBarAndReadyGo and getPkRecordId.
 * The answer-sheet chain is held in a CompositeSubscription so that unSubscribe can drop it.
 */
package com.nd.ele.android.exp.core.biz.pk.container;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.biz.pk.title.PkTitleBarConfig;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.PkAnswer;
import com.nd.ele.android.exp.data.model.PkRecord;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.ele.timer.core.GetTimeable;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * The PK answer page: syncs the server clock, opens the user's answer sheet (a practice answer,
 * or a challenge of the rival, which makes a PK record), loads its paper and hands it to the paper
 * player; once the paper is loaded, shows the PK title bar (with the countdown) and, in a
 * challenge, the ready-go dialog.
 */
class PkContainerPresenter implements PkContainerContract.Presenter {

    private static final String TAG = "PkContainerPresenter";

    private final PkContainerContract.View mView;
    private final DataLayer mDataLayer;
    private final PkContainerConfig mConfig;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * Set only when a challenge response is mapped; it stays 0 for a practice answer and before
     * the response arrives.
     */
    private long mPkRecordId;
    /**
     * Written inside the flatMap once a non-null session arrives; null until then.
     */
    private UserExamSession mUserExamSession;

    PkContainerPresenter(PkContainerContract.View view, DataLayer dataLayer, PkContainerConfig config,
                         BaseSchedulerProvider schedulerProvider) {
        mView = view;
        mDataLayer = dataLayer;
        mConfig = config;
        mSchedulerProvider = schedulerProvider;
    }

    @Override
    public void start() {
        mView.setLoadingIndicator(true);
        // The clock helper is set up only if it is not yet initialized, with a time source that
        // asks the answer service.
        if (!ServerTimeUtils.isHasInit()) {
            ServerTimeUtils.init(AppContextUtil.getContext(), new GetTimeable() {
                @Override
                public long queryTime() {
                    return mDataLayer.getAnswerService().getServerTime();
                }
            });
        }
        new ServerTimeUtils.QueryTimeTask(new ServerTimeUtils.QueryTimeTask.QueryTimeCallback() {
            @Override
            public void onDoFail(Throwable e) {
                // The view may have left its host while the query ran, so an error is shown only
                // if the view is still added.
                if (mView.isAddedFragment()) {
                    mView.showErrorIndicator(e.getMessage());
                }
            }

            @Override
            public void onDoSuccess(Long time) {
                if (!mView.isAddedFragment()) {
                    return;
                }
                // A time of 0 or below counts as a failed sync: the sheet is not opened and a
                // message is shown instead.
                if (time > 0) {
                    openAnswerSheet();
                } else {
                    mView.showErrorIndicator(R.string.ele_exp_server_time_error);
                }
            }
        }).execute();
    }

    private Observable<UserExamSession> userExamSession() {
        if (mConfig.isPkChallenge()) {
            return mDataLayer.getPkGatewayService().postPkChallenge(mConfig.getPkId(), mConfig.getRivalId())
                    .map(new Func1<PkRecord, UserExamSession>() {
                        @Override
                        public UserExamSession call(PkRecord pkRecord) {
                            // The mapping also keeps the record id for getPkRecordId, even when
                            // the session turns out to be null.
                            mPkRecordId = pkRecord.getPkRecordId();
                            PkAnswer answer = pkRecord.getChallengerPkAnswer();
                            // A missing challenger answer maps to a null session, which the
                            // flatMap below turns into an error.
                            return answer == null ? null : answer.getUserExamSession();
                        }
                    });
        }
        return mDataLayer.getPkGatewayService().postPkAnswer(mConfig.getPkId())
                .map(new Func1<PkAnswer, UserExamSession>() {
                    @Override
                    public UserExamSession call(PkAnswer pkAnswer) {
                        return pkAnswer.getUserExamSession();
                    }
                });
    }

    private void openAnswerSheet() {
        Subscription subscription = userExamSession()
                .flatMap(new Func1<UserExamSession, Observable<List<Paper>>>() {
                    @Override
                    public Observable<List<Paper>> call(UserExamSession session) {
                        if (session == null) {
                            // A null session becomes an error, so the failure reaches the error
                            // callback with the generic data-error text.
                            return Observable.error(new IllegalStateException(
                                    AppContextUtil.getString(R.string.ele_exp_get_data_error)));
                        }
                        mUserExamSession = session;
                        return mDataLayer.getResourceGatewayService()
                                .getPapers(Collections.singletonList(session.getPaperId()));
                    }
                })
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<List<Paper>>() {
                    @Override
                    public void call(List<Paper> papers) {
                        // An empty list, or a first paper without parts, is reported as a data
                        // error; only the first paper is used, since only one id was requested.
                        if (papers == null || papers.isEmpty() || papers.get(0).getParts() == null) {
                            mView.showErrorIndicator(R.string.ele_exp_get_data_error);
                            return;
                        }
                        // The config carries the PK id as the resource id, plus the session's ids
                        // and the paper's parts, for the player fragment.
                        mView.showPaperPlayerFragment(new ExpCoreConfig.Builder()
                                .setResourceId(mConfig.getPkId())
                                .setSessionId(mUserExamSession.getId())
                                .setUserPaperAnswerId(mUserExamSession.getUserPaperAnswerId())
                                .setPaperParts(papers.get(0).getParts())
                                .setProblemType(1)
                                .setStartRemoteTimer(true)
                                .build());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        ExpLog.e(TAG, "answer sheet not opened: " + e.getMessage());
                        if (mView.isAddedFragment()) {
                            mView.showErrorIndicator(e.getMessage());
                        }
                    }
                });
        // Kept so that unSubscribe can cancel the chain if the page goes away in the middle of a
        // request.
        mSubscriptions.add(subscription);
    }

    @Override
    public long getPkRecordId() {
        return mPkRecordId;
    }

    @Override
    public void showTitleBarAndReadyGo(StartAnswerInfo startAnswerInfo) {
        mView.showPkTitleBarFragment(new PkTitleBarConfig(startAnswerInfo, mConfig.isPkChallenge()));
        // If this is called before a session has loaded, the dialog gets a null answer-sheet id.
        mView.showReadyGoDialog(mUserExamSession == null ? null : mUserExamSession.getUserPaperAnswerId());
    }

    @Override
    public void unSubscribe() {
        // clear unsubscribes the held chain but leaves the composite usable, so start can run
        // again later.
        mSubscriptions.clear();
    }
}
