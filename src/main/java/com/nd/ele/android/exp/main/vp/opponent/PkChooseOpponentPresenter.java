/*
 * Loads everything the choose-opponent screen needs and handles the user's challenge or re-match
 * requests. getUsers runs one chain: it fetches the PK detail, then the current user's record,
 * then an opponent (a random match, or the user whose id is in mRivalId), then the win/draw/lose
 * point prediction for that pairing. Each step stores its result in a field (mPkDetail, mMyUser,
 * mPkPrediction, mOpponentUser, mRivalId) before the view is refreshed. goChallenge and
 * randomMatch read those fields, so start must have completed a load first. unSubscribe cancels
 * every pending request.
 */
package com.nd.ele.android.exp.main.vp.opponent;

import android.text.TextUtils;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.Exam;
import com.nd.ele.android.exp.data.model.PkDetail;
import com.nd.ele.android.exp.data.model.PkPrediction;
import com.nd.ele.android.exp.data.model.PkUser;
import com.nd.ele.android.exp.data.model.type.PkTimeZoneType;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.data.util.UcManagerUtil;
import com.nd.ele.android.exp.main.R;
import com.nd.ele.android.exp.main.common.helper.ExamTimeZoneTypeHelper;
import com.nd.ele.android.exp.main.common.helper.ExpMainGoPageHelper;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

class PkChooseOpponentPresenter implements PkChooseOpponentContract.Presenter{

    public static final String TAG = "PkChooseOpponentPresenter";
    private final DataLayer.PkGatewayService mPkGatewayService;
    private final DataLayer.PkService mPkService;
    private final PkChooseOpponentContract.View mView;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final String mPkId;
    /**
     * Empty means "match me randomly". After each successful load it is overwritten with the id of
     * the opponent actually shown, and that id is passed to the challenge page.
     */
    private String mRivalId;
    /**
     * Holds every request started here so unSubscribe can cancel them together. clear() cancels
     * them but leaves the container usable for later requests.
     */
    private CompositeSubscription mSubscriptions;
    /**
     * Set only by getUsers. While it is null, remaining chances count as 0, and randomMatch
     * discards its result.
     */
    private PkUser mMyUser;
    private PkUser mOpponentUser;
    private PkPrediction mPkPrediction;
    /**
     * Set only when the detail and its exam are both non-null.
     */
    private PkDetail mPkDetail;

    PkChooseOpponentPresenter(DataLayer dataLayer, PkChooseOpponentContract.View opponentView
            , SchedulerProvider schedulerProvider, String pkId, String rivalId) {
        mPkGatewayService = dataLayer.getPkGatewayService();
        mPkService = dataLayer.getPkService();
        mView = opponentView;
        mSchedulerProvider = schedulerProvider;
        mPkId = pkId;
        mRivalId = rivalId;
        mSubscriptions = new CompositeSubscription();
    }

    /**
     * Falls back to 0 when the user's record has not loaded. isPkStatusError then reports that the
     * chances have run out.
     */
    private int getRemainAnswerTimes(){
        return mMyUser == null ? 0 : mMyUser.getRemainingAnswerTimes();
    }

    /**
     * 获取对阵双方
     */
    @Override
    public void getUsers() {
        // Requests run on the io scheduler and results are delivered on the ui scheduler. Each
        // flatMap repeats this pair so the inner request it starts is switched the same way.
        Subscription subscription = mPkGatewayService.getPkDetails(mPkId)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .flatMap(new Func1<PkDetail, Observable<PkUser>>() {
                    @Override
                    public Observable<PkUser> call(PkDetail pkDetail) {
                        // A missing detail or exam does not raise an error: null is emitted,
                        // mPkDetail stays unset, and the next step passes the null on.
                        if (pkDetail != null && pkDetail.getExam() != null) {
                            mPkDetail = pkDetail;
                            return mPkGatewayService.getPkUser(mPkId, UcManagerUtil.getUserIdLong());
                        }else {
                            ExpLog.e(TAG, "pkDetail is null!");
                            return Observable.just(null);
                        }
                    }
                })
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .flatMap(new Func1<PkUser, Observable<PkUser>>() {
                    @Override
                    public Observable<PkUser> call(PkUser pkUser) {
                        // Passes null through without touching mMyUser, so the subscriber's
                        // mMyUser check drops the result.
                        if (pkUser == null){
                            return Observable.just(null);
                        }
                        mMyUser = pkUser;
                        // With no rival id, the server picks an opponent. Otherwise the given id
                        // is parsed with Long.valueOf: a non-numeric id throws inside the
                        // function, and RxJava routes that to the error handler.
                        if (TextUtils.isEmpty(mRivalId)) {
                            return mPkGatewayService.pkRandomMatch(mPkId);
                        }else{
                            return mPkGatewayService.getPkUser(mPkId, Long.valueOf(mRivalId));
                        }
                    }
                })
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .flatMap(new Func1<PkUser, Observable<PkUser>>() {
                    @Override
                    public Observable<PkUser> call(final PkUser pkUser) {
                        // The prediction is for the current user against this opponent. The map
                        // stores the prediction as a side effect and still emits the opponent, so
                        // the subscriber receives a PkUser.
                        return mPkService.getPkPrediction(mPkId, UcManagerUtil.getUserIdLong(), UcManagerUtil.getUserId(pkUser))
                                .map(new Func1<PkPrediction, PkUser>() {
                                    @Override
                                    public PkUser call(PkPrediction pkPrediction) {
                                        mPkPrediction = pkPrediction;
                                        return pkUser;
                                    }
                                });
                    }
                })
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<PkUser>() {
                               @Override
                               public void call(PkUser pkUser) {
                                   // Results arriving after the fragment is detached are dropped,
                                   // so the view is never touched then.
                                   if (!mView.isAddedFragment()) {
                                       ExpLog.e(TAG, "fragment isn't add!");
                                       return;
                                   }
                                   if (pkUser == null || mMyUser == null) {
                                       ExpLog.e(TAG, "pkRecord is null!");
                                       return;
                                   }
                                   mOpponentUser = pkUser;
                                   // Records the real opponent id, including one chosen by random
                                   // match, so that goChallenge challenges the player on screen.
                                   mRivalId = String.valueOf(mOpponentUser.getUcUserDisplay().getUserId());
                                   // The rule text and points are pushed before refreshView, using
                                   // the prediction stored by the previous step.
                                   setPkPrediction();
                                   mView.setLoadingIndicator(false);
                                   mView.refreshView(mMyUser, mOpponentUser);
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   if (!mView.isAddedFragment()) {
                                       ExpLog.e(TAG, "fragment isn't add!");
                                       return;
                                   }
                                   // A failure of the initial load replaces the screen with an
                                   // error indicator. randomMatch shows only a toast instead.
                                   mView.showErrorIndicator(throwable.getMessage(), true);
                               }
                           }
                );

        mSubscriptions.add(subscription);
    }

    /**
     * Without a prediction, every outcome shows 0 points formatted by NumberUtil.
     */
    private void setPkPrediction() {
        int winPoint = 0;
        int drawPoint = 0;
        int looseuPint = 0;
        if (mPkPrediction != null) {
            winPoint = mPkPrediction.getWinPkPoint();
            drawPoint = mPkPrediction.getDrawnPkPoint();
            looseuPint = mPkPrediction.getLoosePkPoint();
        }
        mView.setPkRule(getRemainAnswerTimes()
                , NumberUtil.formatPoint(winPoint)
                , NumberUtil.formatPoint(drawPoint)
                , NumberUtil.formatPoint(looseuPint));
    }

    @Override
    public void goChallenge() {
        // Status checks run first. Only a valid PK then branches: a user with no exam session gets
        // the forbid dialog, and anyone else goes to the challenge page.
        if(!isPkStatusError()){
            if (isFirstResponse()) {
                mView.showPkForbidDialog(mPkId);
            } else {
                // The events are posted sticky so that receivers which subscribe later still get
                // them.
                EventBus.postEventSticky("REFRESH_PREPARE_FRAGMENT");
                EventBus.postEventSticky("CLOSE_RECORD_EVENT");
                mView.getActivity().finish();
                ExpMainGoPageHelper.goPagePkChallenge(mView.getActivity(), mPkId, mRivalId);
            }
        }
    }

    /**
     * False while the detail is not loaded. True when the detail exists but the user has no exam
     * session yet.
     */
    private boolean isFirstResponse() {
        return mPkDetail != null && mPkDetail.getUserExamSession() == null;
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows a toast and returns
     * true. For example, an exam inside its join window with 0 remaining chances shows "chance ran
     * out".
     */
    private boolean isPkStatusError() {
        Exam exam = mPkDetail.getExam();
        if (exam == null) {
            ExpLog.e("PkChooseOpponentPresenter#isPkStatusError()"
                    , "exam is null.");
            mView.showToast(AppContextUtil.getString(R.string.ele_exp_get_data_error));
            return true;
        }
        // Only the JOIN time window allows a challenge. Any other window type is treated as
        // finished.
        PkTimeZoneType type = ExamTimeZoneTypeHelper
                .getExamTimeZoneType(exam.getStartTime(), exam.getEndTime());
        if (type != PkTimeZoneType.JOIN) {
            mView.showToast(AppContextUtil.getString(R.string.ele_exp_finished));
            return true;
        }
        if (getRemainAnswerTimes() <= 0) {
            mView.showToast(AppContextUtil.getString(R.string.ele_exp_chance_ran_out));
            return true;
        }
        return false;
    }

    @Override
    public void randomMatch() {
        mView.setRefreshing(true);
        Subscription subscription = mPkGatewayService.pkRandomMatch(mPkId)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .flatMap(new Func1<PkUser, Observable<PkUser>>() {
                    @Override
                    public Observable<PkUser> call(final PkUser pkUser) {
                        return mPkService.getPkPrediction(mPkId, UcManagerUtil.getUserIdLong(), UcManagerUtil.getUserId(pkUser))
                                .map(new Func1<PkPrediction, PkUser>() {
                                    @Override
                                    public PkUser call(PkPrediction pkPrediction) {
                                        mPkPrediction = pkPrediction;
                                        return pkUser;
                                    }
                                });
                    }
                })
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<PkUser>() {
                               @Override
                               public void call(PkUser pkUser) {
                                   if (!mView.isAddedFragment()) {
                                       Ln.e("fragment isn't add!");
                                       return;
                                   }
                                   if (pkUser == null || mMyUser == null) {
                                       Ln.e("pkRecord is null!");
                                       return;
                                   }
                                   mOpponentUser = pkUser;
                                   mRivalId = String.valueOf(mOpponentUser.getUcUserDisplay().getUserId());
                                   setPkPrediction();
                                   mView.setLoadingIndicator(false);
                                   mView.setRefreshing(false);
                                   mView.refreshView(mMyUser, mOpponentUser);
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   if (!mView.isAddedFragment()) {
                                       Ln.e("fragment isn't add!");
                                       return;
                                   }
                                   mView.setRefreshing(false);
                                   mView.showToast(throwable.getMessage());
                               }
                           }
                );

        mSubscriptions.add(subscription);
    }

    @Override
    public void start() {
        // The loading indicator is turned off only when getUsers succeeds; the error path shows
        // the error indicator instead.
        mView.setLoadingIndicator(true);
        getUsers();
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }
}
