/*
 * Drives the preparation screen of one periodic exam. start() shows loading and asks the gateway
 * for the "periodicexam_access" action rules. A failed rule check redirects, prompts or shows an
 * error; otherwise the exam detail is fetched and rendered. The detail then decides between
 * enrollment, handled through app-wide enroll events, and a response button whose label comes from
 * the latest scored session and an optional server-time countdown. The detail, time-zone type and
 * enroll/timer flags are kept in fields so that clickResponseBtn(), onResume() and unSubscribe()
 * act on the last loaded state.
 */
package com.nd.ele.android.exp.period.vp.prepare;

import com.nd.ele.android.exp.common.utils.DateUtils;
import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.ActionRules;
import com.nd.ele.android.exp.data.model.Enroll;
import com.nd.ele.android.exp.data.model.UserEnroll;
import com.nd.ele.android.exp.data.model.period.NextPeriodicExamSession;
import com.nd.ele.android.exp.data.model.period.PeriodicExamDetail;
import com.nd.ele.android.exp.data.model.period.PeriodicUserExamSession;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.period.R;
import com.nd.ele.android.exp.period.common.helper.GoPageHelper;
import com.nd.ele.android.exp.period.common.type.ExamTimeZoneType;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.ele.timer.core.RxTimer;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter for the prepare view; all async work runs on the io scheduler and delivers to the ui
 * scheduler, and every subscription is collected so unSubscribe() can stop it.
 */
class PeriodPreparePresenter implements PeriodPrepareContract.Presenter {

    public static final String TAG = "PeriodPreparePresenter";
    private final DataLayer.PeriodGatewayService mPeriodGatewayService;

    private final PeriodPrepareContract.View mView;

    private final String mExamId;

    /**
     * Holds the action-rule and detail requests; cleared, not unsubscribed, so later requests can
     * still be added to it.
     */
    private CompositeSubscription mSubscriptions;

    /**
     * Countdown to the next session start; at most one exists, since startTimer() destroys any
     * previous one before creating a new one.
     */
    private RxTimer mTimer;

    private ExamTimeZoneType mExamTimeZoneType;
    /**
     * Last successfully loaded detail; startCountDownTimer() reads it, so a detail must have
     * loaded before the countdown starts.
     */
    private PeriodicExamDetail mExamDetail;
    private final BaseSchedulerProvider mSchedulerProvider;
    /**
     * True while the detail requires enrollment; it switches clickResponseBtn() to the enroll
     * page.
     */
    private boolean mIsShowEnrollBtn;
    /**
     * Set when the APPOINT countdown is active, so onResume() recomputes the remaining time from
     * the server clock.
     */
    private boolean mIsShowTimer;

    PeriodPreparePresenter(DataLayer.PeriodGatewayService periodGatewayService, PeriodPrepareContract.View view, BaseSchedulerProvider schedulerProvider, String examId) {
        mPeriodGatewayService = periodGatewayService;
        mView = view;
        mSchedulerProvider = schedulerProvider;
        mExamId = examId;
        this.mSubscriptions = new CompositeSubscription();
    }

    /**
     * Shows the enroll area and fires an enroll event when enrollment is needed; otherwise hides
     * it and sets the response button.
     */
    private void checkEnrollStatue(PeriodicExamDetail detail) {
        mIsShowEnrollBtn = isNeedEnroll(detail);
        if (mIsShowEnrollBtn) {
            mView.setEnrollVisibility(true);
            int type = getEnrollModelType();
            // If the container already holds the enroll view, only a refresh event is sent;
            // otherwise the event that adds the view into the container is sent.
            if(mView.isEnrollContainChild()){
                refreshWholeEnroll(type);
            }else {
                triggerWholeEnroll(type);
            }
        } else {
            mView.setEnrollVisibility(false);
            setResponseStatue(detail);
        }
    }

    private void destroyTimer() {
        if (mTimer != null) {
            mTimer.destroy();
            mTimer = null;
        }
    }

    /**
     * First request of the screen; a result whose check failed goes to handleActionControl(), and
     * any other result, including null, goes on to load the exam detail.
     */
    private void getActionRules() {

        Subscription subscription = mPeriodGatewayService
                .actionRules(mExamId, "periodicexam_access")
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<ActionRules>() {
                    @Override
                    public void call(ActionRules actionRules) {
                        if(isActionControl(actionRules)){
                            handleActionControl(actionRules);
                        } else {
                            getExamDetail();
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Skips view updates when the fragment is no longer attached, since the
                        // response can arrive after it was removed.
                        if (!mView.isAddedFragment()) {
                            Ln.e("fragment isn't add!");
                            return;
                        }
                        mView.showErrorIndicator(throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);

    }

    private int getEnrollModelType() {
        int type = 0; // todo 如何获取
        return type;
    }

    /**
     * delay is in seconds and is applied before the detail reaches the ui thread; the public
     * overload passes 0 and the error-refresh path passes 1.
     */
    private void getExamDetail(int delay) {
        Subscription subscription = mPeriodGatewayService.getPeriodicExamDetail(mExamId)
                .delay(delay, TimeUnit.SECONDS)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<PeriodicExamDetail>() {
                    @Override
                    public void call(PeriodicExamDetail detail) {
                        if (!mView.isAddedFragment()) {
                            ExpLog.e(TAG,"fragment isn't add!");
                            return;
                        }
                        // A null detail shows the error indicator and returns, so the loading
                        // indicator stays as it was.
                        if (detail == null) {
                            mView.showErrorIndicator(AppContextUtil.getString(R.string.ele_exp_get_data_error));
                            ExpLog.e(TAG,"examDetail is null!");
                            return;
                        }
                        mView.setLoadingIndicator(false);
                        mExamDetail = detail;

                        // The time-zone type must be set before the FINISH check below and before
                        // setResponseStatue() reads it.
                        initExamTimeZoneType(detail);
                        mView.refreshView(detail);

                        if (mExamTimeZoneType == ExamTimeZoneType.FINISH) {
                            mView.setEnrollVisibility(false);
                            mView.setResponseBtnContent(R.string.ele_exp_ped_finished,false);
                        } else {
                            checkEnrollStatue(detail);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!mView.isAddedFragment()) {
                            Ln.e("fragment isn't add!");
                            return;
                        }
                        mView.showErrorIndicator(throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Handles a failed access check. "redirect" needs a non-empty cmp link: it shows the message,
     * opens that page and finishes the activity. "prompt" shows the message and finishes. A null
     * action, a missing link or any other code shows the generic data error.
     */
    private void handleActionControl(ActionRules actionRules) {
        ActionRules.Action action = actionRules.getAction();
        if(action == null){
            mView.showErrorIndicator(AppContextUtil.getString(R.string.ele_exp_get_data_error));
        } else {
            String code = action.getCode();
            if("redirect".equals(code)){
                ActionRules.Action.Params params = action.getParams();
                if(params == null || params.getCmpLink() == null || params.getCmpLink().isEmpty()){
                    mView.showErrorIndicator(AppContextUtil.getString(R.string.ele_exp_get_data_error));
                } else {
                    mView.showToast(action.getMessage());
                    AppFactory.instance().goPage(mView.getContext(), params.getCmpLink());
                    mView.getActivity().finish();
                }
            } else if ("prompt".equals(code)){
                mView.showToast(action.getMessage());
                mView.getActivity().finish();
            } else {
                mView.showErrorIndicator(AppContextUtil.getString(R.string.ele_exp_get_data_error));
            }
        }
    }

    private void initExamTimeZoneType(PeriodicExamDetail detail) {
        // Always JOIN here, whatever the detail holds; the view is told the same value.
        mExamTimeZoneType = ExamTimeZoneType.JOIN; // 加入月考暂时无时间约束
        mView.setExamTimeZoneType(mExamTimeZoneType);
    }

    private boolean isActionControl(ActionRules actionRules) {
        // True only for non-null rules whose result is false; null rules count as no control.
        boolean isFailed = actionRules != null && !actionRules.isResult();
        return isFailed;
    }

    /**
     * Enrollment is needed only when both enroll records are present, the enroll type is non-zero
     * and the user status is not 4; for example type 1 with status 4 gives false, and type 1 with
     * status 2 gives true.
     */
    private boolean isNeedEnroll(PeriodicExamDetail detail) {
        boolean isNeed = false;
        Enroll enroll = detail.getEnroll();
        UserEnroll userEnroll = detail.getUserEnroll();
        if(enroll != null && userEnroll != null){
            int enrollType = enroll.getEnrollType();
            int status = userEnroll.getStatus();
            if(enrollType != 0 && status != 4){
                isNeed = true;
            }
        }
        return isNeed;
    }

    private void refreshWholeEnroll(int type) {
        MapScriptable args = new MapScriptable();
        args.put("KEY_ELENROLL_UNIT_ID", mExamId);
        // This presenter's hashCode tags the event so it can be matched to this presenter
        // instance.
        args.put("KEY_ELENROLL_TARGET_HASHCODE", hashCode());
        args.put("type", type);

        AppFactory.instance().triggerEvent(mView.getContext(), "ELENROLL_ENROLL_REFRESH", args);
    }

    private void setFinishStatue() {
        mView.setResponseBtnContent(R.string.ele_exp_ped_finished,false);
    }

    /**
     * Picks the button label from the latest scored session: status 2 gives start, 0 gives
     * continue, 1 gives waiting for marking. Any other status leaves the label unchanged, and a
     * missing session is only logged.
     */
    private void setResponseJoinStatue(PeriodicExamDetail detail) {
        PeriodicUserExamSession latestScoreExamSession = detail.getUserLatestScoreExamSession();
        if (latestScoreExamSession != null) {
            final int status = latestScoreExamSession.getStatus();
            switch (status){
                case 2:
                    mView.setResponseBtnContent(R.string.ele_exp_ped_start,false);
                    break;
                case 0:
                    mView.setResponseBtnContent(R.string.ele_exp_ped_continue,false);
                    break;
                case 1:
                    mView.setResponseBtnContent(R.string.ele_exp_ped_wait_for_mark,false);
                    break;
                default :
            }
        } else {
            ExpLog.e(TAG, "latestScoreExamSession is null.");
        }
    }

    /**
     * Any type other than JOIN falls to the finished label. Only APPOINT starts the countdown;
     * every other type clears the flag and destroys the timer.
     */
    private void setResponseStatue(PeriodicExamDetail detail) {
        switch (mExamTimeZoneType) {
            case JOIN:
                setResponseJoinStatue(detail);
                break;
            case FINISH:
            default:
                setFinishStatue();
                break;
        }
        if (mExamTimeZoneType == ExamTimeZoneType.APPOINT) {
            mIsShowTimer = true;
            startCountDownTimer();
        }else {
            mIsShowTimer = false;
            destroyTimer();
        }
    }

    private void showWaitingTime(long second) {
        String result = AppContextUtil.getString(R.string.ele_exp_ped_waiting_second,
                DateUtils.formatRemainTime(AppContextUtil.getContext(), second));
        mView.setResponseBtnContent(result,false);
    }

    /**
     * Works in whole seconds from the next session's start time and the server clock, and returns
     * silently if either value is not positive. Example: start 10000 and now 4000 give 6000
     * remaining, which is under one day (86400), so a live countdown starts. With 90000 remaining,
     * 90000 / 86400 = 1, so the start date is shown instead. With 0 or less remaining, the detail
     * is reloaded.
     */
    private void startCountDownTimer() {

        NextPeriodicExamSession nextPeriodicExamSession = mExamDetail.getNextPeriodicExamSession();
        long startTime = DateUtils.formatLong(nextPeriodicExamSession.getStartTime()) / 1000;
        long currentTime = ServerTimeUtils.getServerTimeMillis() / 1000;
        if (startTime <= 0 || currentTime <= 0) {
            return;
        }
        final long remainTime = startTime - currentTime;
        if(remainTime <= 0 ){ // 已到开考时间，重新获取详情
            getExamDetail();
        } else if (remainTime / 86400 <= 0) {
            startTimer(remainTime);
        } else {
            // 显示日期
            String dateString = TimeUtils.isoToDateString(nextPeriodicExamSession.getStartTime());
            String result = dateString + AppContextUtil.getString(R.string.ele_exp_ped_simple_start);
            mView.setResponseBtnContent(result,false);
        }
    }

    /**
     * Shows the label at once so the button is filled before the first tick. The timer then counts
     * down from time, and the first change callback fires immediately on start.
     */
    private void startTimer(long time) {
        showWaitingTime(time);
        destroyTimer();
        mTimer = RxTimer.create()
                .setBaseSecond(time)
                .setDirection(1)
                .setOnChangeListener(new RxTimer.OnChangeListener() {
                    @Override
                    public void onChange(long time, String timeStr) {
                        // The listener can still fire after destroyTimer() has nulled the field;
                        // this check drops such late ticks.
                        if (mTimer == null) {
                            return;
                        }
                        showWaitingTime(time);
                        // At zero the detail is reloaded, which sets the button again from the
                        // fresh data.
                        if (time <= 0) {
                            getExamDetail();
                        }
                    }
                })
                .setInvokeChangeOnStart(true)
                .start();
    }

    private void triggerWholeEnroll(int type) {
        MapScriptable args = new MapScriptable();
        args.put("KEY_ELENROLL_CONTAINER", mView.getActivity());
        args.put("KEY_ELENROLL_UNIT_ID", mExamId);
        args.put("KEY_ELENROLL_TARGET_HASHCODE", hashCode());
        // The add event also needs the hosting activity and the container id so the enroll view
        // can be placed inside this screen.
        args.put("KEY_ELENROLL_CONTAINER_ID", mView.getEnrollContainerId());
        args.put("type", type);
        AppFactory.instance().triggerEvent(mView.getContext(), "ELENROLL_ADD_ENROLL_SIMPLE", args);
    }

    @Override
    public void clickResponseBtn() {
        // In enroll mode the button is disabled and the view is flagged to refresh on resume
        // before it leaves for the enroll page. Otherwise only the JOIN type may start answering,
        // and any other type shows a status error toast.
        if(mIsShowEnrollBtn){
            mView.setIsRefreshByResume(true);
            mView.setResponseBtnEnable(false);
            GoPageHelper.goPageToEnroll(mView.getContext(), mExamId, String.valueOf(getEnrollModelType()));
        } else {
            if (mExamTimeZoneType == ExamTimeZoneType.JOIN) {
                mView.startResponse(mExamId);
            } else {
                mView.showToast(AppContextUtil.getString(R.string.ele_exp_ped_statue_error));
            }
        }
    }

    @Override
    public void getExamDetail() {
        getExamDetail(0);
    }

    @Override
    public void onResume() {
        // Restarts the countdown so the remaining time is computed again after the screen was
        // paused.
        if(mIsShowTimer){
            startCountDownTimer();
        }
    }

    @Override
    public void refreshExamDetailByErrorStatus() {
        // Shows the refresh indicator and reloads the detail after a one-second delay.
        mView.setRefreshing(true);
        getExamDetail(1);
    }

    @Override
    public void start() {
        mView.setLoadingIndicator(true);
        getActionRules();
    }

    @Override
    public void unSubscribe() {
        // Clearing stops pending requests but keeps the container usable if start() runs again;
        // the timer is stopped separately because it is not part of the container.
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
        destroyTimer();
    }

}
