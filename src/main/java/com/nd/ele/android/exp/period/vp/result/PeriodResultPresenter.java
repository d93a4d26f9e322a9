/*
 * Loads one session's periodic result and turns it into view state. start subscribes to the
 * gateway's getResult for the config's session id, working on the io scheduler and delivering on
 * ui; a null result or an error shows the error tip, while a result is stored, checked for
 * sharing, passed to the view, drawn, and used to set the response button. The stored
 * mPeriodicResult is shared with getExamName and handleShareBtnClick, which depend on a load
 * having succeeded. Each request is added to a CompositeSubscription that unSubscribe clears,
 * which the fragment calls in onStop.
 */
package com.nd.ele.android.exp.period.vp.result;

import android.content.Context;
import android.view.View;

import com.nd.ele.android.exp.common.utils.ApplicationUtil;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.data.model.ModuleSettings;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSession;
import com.nd.ele.android.exp.data.model.period.PeriodicResult;
import com.nd.ele.android.exp.data.model.period.PeriodicUserExamSession;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.period.R;
import com.nd.ele.android.exp.period.common.type.ExamTimeZoneType;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.share.ShareManager;
import com.nd.hy.android.share.model.ShareInfo;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

class PeriodResultPresenter implements PeriodResultContract.Presenter {

    private final DataLayer.PeriodGatewayService mPeriodGatewayService;

    private final PeriodResultContract.View mView;

    private final BaseSchedulerProvider mSchedulerProvider;

    private final PeriodResultConfig mResultConfig;
    /**
     * Emptied with clear rather than unsubscribe, which in RxJava 1 leaves the composite usable,
     * so start can add new requests after a stop.
     */
    private CompositeSubscription mSubscriptions;
    //bind
    private PeriodicResult mPeriodicResult;
    /**
     * Written only by initExamTimeZoneType and read by setResponseBtn.
     */
    private ExamTimeZoneType mExamTimeZoneType;

    PeriodResultPresenter(DataLayer.PeriodGatewayService periodGatewayService,
                          PeriodResultContract.View view,
                          BaseSchedulerProvider schedulerProvider,
                          PeriodResultConfig resultConfig) {
        mPeriodGatewayService = periodGatewayService;
        mView = view;
        mSchedulerProvider = schedulerProvider;
        mResultConfig = resultConfig;

        mSubscriptions = new CompositeSubscription();
    }

    private void getPeriodResult() {
        // Loading is shown first; on failure it is replaced by showErrorIndicator instead of being
        // dismissed.
        mView.setLoadingIndicator(true);
        Subscription subscription = mPeriodGatewayService.getResult(mResultConfig.getSessionId())
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<PeriodicResult>() {
                    @Override
                    public void call(PeriodicResult periodicResult) {
                        // A null result is treated as an error and shown with the generic
                        // data-error string.
                        if (periodicResult == null) {
                            mView.showErrorIndicator(AppContextUtil.getString(R.string.ele_exp_get_data_error));
                        } else {
                            mView.setLoadingIndicator(false);

                            mPeriodicResult = periodicResult;

                            // Must run before setResponseBtn, which branches on mExamTimeZoneType.
                            initExamTimeZoneType(mPeriodicResult);

                            handleShareSetting(periodicResult.getModuleSetting());

                            mView.setData(mPeriodicResult, mExamTimeZoneType);

                            // The result field is already assigned at this point, which
                            // refreshView needs because it reads the header text through
                            // getExamName.
                            mView.refreshView(mPeriodicResult);
                            setResponseBtn(mPeriodicResult);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The throwable's own message is shown as the tip text.
                        mView.showErrorIndicator(throwable.getMessage());
                    }
                });

        mSubscriptions.add(subscription);
    }

    /**
     * The share button appears only when settings exist, a share platform is available and the
     * "share" type is open; if any one fails nothing is shown.
     */
    private void handleShareSetting(ModuleSettings moduleSettings) {
        if (moduleSettings != null
                && ShareManager.instance().isAnySharePlatform()
                && moduleSettings.isTypeStatusOpen("share")) {
            mView.showShareBtn();
        }
    }

    /**
     * Sets JOIN whatever the result contains.
     */
    private void initExamTimeZoneType(PeriodicResult periodicResult) {
        mExamTimeZoneType = ExamTimeZoneType.JOIN;

    }

    /**
     * Shows the button while attempts remain: chance 3 with 2 total sessions gives 1, so it shows;
     * chance 2 with 2 sessions gives 0, so it hides. A missing exam session or exam also gives
     * false.
     */
    private boolean isShowResponseBtn(PeriodicResult periodicResult) {
        boolean isShow = false;
        PeriodicExamSession periodicExamSession = periodicResult.getPeriodicExamSession();
        if (periodicExamSession != null) {
            PeriodicExamSession.Exam exam = periodicExamSession.getExam();
            if (exam != null) {
                isShow = (exam.getChance() - periodicResult.getTotalSessionNumber()) > 0;
            }
        }

        return isShow;
    }

    @Override
    public String getExamName() {
        // Walks result, exam session and exam, returning null as soon as any link is missing.
        String examName = null;
        if (mPeriodicResult != null) {
            PeriodicExamSession periodicExamSession = mPeriodicResult.getPeriodicExamSession();
            if (periodicExamSession != null) {
                PeriodicExamSession.Exam exam = periodicExamSession.getExam();
                if (exam != null) {
                    examName = exam.getName();
                }
            }
        }
        return examName;
    }

    @Override
    public void handleShareBtnClick(Context context) {
        // Title and image url are empty; the content is a string resource formatted with the exam
        // name, and the source is the app name. Links are copied only when the result has a share
        // link. Reached only through the share button, which is added after a result has loaded,
        // so mPeriodicResult is set by then.
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setShareTitle("");
        shareInfo.setShareContent(context.getString(R.string.hyeec_exam_share_info, getExamName()));
        shareInfo.setImgUrl("");
        shareInfo.setSource(ApplicationUtil.getApplicationName(context));
        if (mPeriodicResult.getShareLink() != null) {
            shareInfo.setComponent_url(mPeriodicResult.getShareLink().getCmbLink());
            shareInfo.setShareWeblink(mPeriodicResult.getShareLink().getWebLink());
        }
        ShareManager.instance().share(context, shareInfo);
    }

    /**
     * FINISH hides the button; otherwise it shows only when isShowResponseBtn is true, and its
     * text then comes from the user session's status.
     */
    private void setResponseBtn(PeriodicResult periodicResult) {
        if (mExamTimeZoneType == ExamTimeZoneType.FINISH) {
            mView.setResponseBtnVisibility(View.GONE);
        } else {
            if (isShowResponseBtn(periodicResult)) {
                mView.setResponseBtnVisibility(View.VISIBLE);
                setResponseBtnState(periodicResult.getPeriodUserExamSession());
            } else {
                mView.setResponseBtnVisibility(View.GONE);
            }
        }
    }

    private void setResponseBtnContent(int id, boolean enable) {
        mView.setResponseBtnContent(AppContextUtil.getString(id), enable);
    }

    /**
     * Status 0, 1 and 2 map to the continue, wait-for-mark and start texts, each disabled; any
     * other status leaves the button's text and enabled state as they were.
     */
    private void setResponseBtnState(PeriodicUserExamSession userExamSession) {
        int status = userExamSession.getStatus();
        switch (status) {
            case 0:
                setResponseBtnContent(R.string.ele_exp_ped_continue, false);
                break;
            case 1:
                setResponseBtnContent(R.string.ele_exp_ped_wait_for_mark, false);
                break;
            case 2:
                setResponseBtnContent(R.string.ele_exp_ped_start, false);
                break;
            default:
        }
    }

    @Override
    public void start() {
        // Each call sends a new request; the fragment calls it on creation, on a tap on the
        // loading or tip view, and on resume after a pause while that view is showing.
        getPeriodResult();
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }
}
