/*
 * Loads one PK record for the result screen and decides whether to offer sharing. start() parses
 * the optional last-answer time. A positive value delays the record request by DELAY_TIME;
 * otherwise it is sent at once. On success the record is kept, module settings and possibly a
 * share link are fetched, and the view is refreshed. All requests share one CompositeSubscription
 * that unSubscribe clears, and every result is delivered on the ui scheduler. The kept record is
 * what handleShareBtnClick and goChallenge act on later.
 */
package com.nd.ele.android.exp.main.vp.result;

import android.content.Context;

import com.nd.ele.android.exp.common.utils.ApplicationUtil;
import com.nd.ele.android.exp.core.biz.pk.PkUserUtils;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.ModuleSettings;
import com.nd.ele.android.exp.data.model.PkRecord;
import com.nd.ele.android.exp.data.model.ShareLink;
import com.nd.ele.android.exp.data.model.UcUserDisplay;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.main.R;
import com.nd.ele.android.exp.main.common.helper.ExpMainGoPageHelper;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.share.ShareManager;
import com.nd.hy.android.share.model.ShareInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

class PkResultPresenter implements PkResultContract.Presenter {

    public static final String TAG = "PkResultPresenter";

    /**
     * 延迟查询时长
     */
    public static final int DELAY_TIME = 2000;

    private final DataLayer.PkGatewayService mPkGatewayService;
    private final DataLayer.PkService mPkService;
    private final PkResultContract.View mView;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final String mRecordId;
    private final String mUserLatestAnswerTime;
    /**
     * Null until the first successful load. handleShareBtnClick and goChallenge read it
     * afterwards.
     */
    private PkRecord mPkRecords;
    /**
     * Set only when sharing is enabled and the link request succeeds. Without it the shared info
     * simply has no web link.
     */
    private ShareLink mShareLink;
    private CompositeSubscription mSubscriptions;

    PkResultPresenter(DataLayer dataLayer, PkResultContract.View view, BaseSchedulerProvider schedulerProvider, String recordId, String userLatestAnswerTime) {

        mPkGatewayService = dataLayer.getPkGatewayService();
        mPkService = dataLayer.getPkService();
        mView = view;
        mSchedulerProvider = schedulerProvider;
        mRecordId = recordId;
        mUserLatestAnswerTime = userLatestAnswerTime;
        mSubscriptions = new CompositeSubscription();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The time may be null or non-positive and is passed to the gateway as given. A null record or
     * a detached fragment makes the success path return early, leaving the loading view up.
     */
    private void getPkRecords(final Long userLatestAnswerTime) {

        Subscription subscription = mPkGatewayService
                .getPkRecords(mRecordId, userLatestAnswerTime)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<PkRecord>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(PkRecord pkRecord) {
                        if (!mView.isAddedFragment()) {
                            ExpLog.e("PkResultPresenter#getPkRecords()", "fragment isn't add!");
                            return;
                        }
                        if (pkRecord == null) {
                            ExpLog.e("PkResultPresenter#getPkRecords()", "pkRecord is null!");
                            return;
                        }

                        mView.setLoadingIndicator(false);
                        // Stored before getShareSetting because that request's flatMap reads
                        // mPkRecords.getPkId().
                        mPkRecords = pkRecord;
                        getShareSetting();
                        mView.refreshView(pkRecord);
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        if (!mView.isAddedFragment()) {
                            ExpLog.e("PkResultPresenter#getPkRecords()", "fragment isn't add!");
                            return;
                        }
                        // The loading flag is not cleared here; the tip view shows the error
                        // message and offers a retry.
                        mView.showErrorIndicator(throwable.getMessage());
                    }
                });

        mSubscriptions.add(subscription);
    }

    /**
     * Returns null for a null input or a number that does not parse. Example: "1500" gives 1500L,
     * "abc" gives null after logging the exception.
     */
    private Long formatUserLatestAnswerTimeStr(String userLatestAnswerTime) {
        Long latestAnswerTime = null;
        if (userLatestAnswerTime != null) {
            try {
                latestAnswerTime = Long.valueOf(userLatestAnswerTime);
            } catch (NumberFormatException e) {
                ExpLog.e("PkResultPresenter#formatUserLatestAnswerTimeStr()", e.getMessage());
            }
        } else {
            ExpLog.w("PkResultPresenter#formatUserLatestAnswerTimeStr()", "latestAnswerTimeStr is null.");
        }
        return latestAnswerTime;
    }

    private void getPkRecordsDelay(final Long userLatestAnswerTime, final int delay) {

        ExpLog.d("PkResultPresenter#getPkRecords()", "currentTime=" + System.currentTimeMillis() + "; delay=" + delay);

        // Emits one value after the delay and then starts the real request on the ui scheduler.
        // The timer is in mSubscriptions too, so clearing during the wait cancels the pending
        // load.
        Subscription subscription = Observable.just(true)
                .delay(delay, TimeUnit.MILLISECONDS)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<Boolean>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Boolean aBoolean) {
                        ExpLog.d("PkResultPresenter#getPkRecords()", "startTime=" + System.currentTimeMillis());
                        getPkRecords(userLatestAnswerTime);
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        ExpLog.w("PkResultPresenter#getPkRecords()", throwable.getMessage());
                    }
                });

        mSubscriptions.add(subscription);
    }

    private void getShareSetting() {
        // If the project id does not parse, moduleId stays 0 and the settings request is still
        // made with 0.
        int moduleId = 0;
        try {
            moduleId = Integer.valueOf(ElearningConfigs.getProjectId());
        } catch (NumberFormatException e) {
            ExpLog.w(TAG, e.getMessage());
        }

        Subscription subscription = mPkGatewayService
                .getModuleSettings(moduleId)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .flatMap(new Func1<ModuleSettings, Observable<ModuleSettings>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<ModuleSettings> call(final ModuleSettings moduleSettings) {
                        // When sharing is disabled this emits null, and the subscriber's
                        // isShowShare(null) check then returns false, so no link is fetched and no
                        // button is shown.
                        if (isShowShare(moduleSettings)) {
                            return mPkService.getPkShareLink(mPkRecords.getPkId())
                                    .map(new Func1<ShareLink, ModuleSettings>() {
                                        {
                                            if (Boolean.FALSE) {
                                                System.out.println(Hack.class);
                                            }
                                        }

                                        @Override
                                        public ModuleSettings call(ShareLink shareLink) {
                                            mShareLink = shareLink;
                                            return moduleSettings;
                                        }
                                    });
                        } else {
                            return Observable.just(null);
                        }
                    }
                })
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<ModuleSettings>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(ModuleSettings moduleSettings) {
                        // The check is repeated because the stream carries the settings through
                        // unchanged, or null when sharing is off.
                        if (isShowShare(moduleSettings)) {
                            mView.showShareBtn();
                        }
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        // Failure is only logged, so the share button simply stays hidden.
                        ExpLog.w(TAG, throwable.getMessage());
                    }
                });

        mSubscriptions.add(subscription);
    }

    private boolean isShowShare(ModuleSettings moduleSettings) {
        // All three must hold: some share platform is available, settings were received, and the
        // "share" type is open.
        return ShareManager.instance().isAnySharePlatform()
                && moduleSettings != null
                && moduleSettings.isTypeStatusOpen("share");
    }


    @Override
    public void start() {

        mView.setLoadingIndicator(true);
        Long latestAnswerTime = formatUserLatestAnswerTimeStr(mUserLatestAnswerTime);
        // Example: "0" parses to 0, which is not positive, so getPkRecords(0L) runs at once.
        // "1500" waits DELAY_TIME before the request.
        if (latestAnswerTime != null && latestAnswerTime > 0) {
            getPkRecordsDelay(latestAnswerTime, DELAY_TIME);
        } else {
            getPkRecords(latestAnswerTime);
        }
    }

    @Override
    public void unSubscribe() {
        // clear() rather than unsubscribe() keeps the composite usable, so a later start() after
        // onStop can add new subscriptions.
        if (mSubscriptions != null) mSubscriptions.clear();
    }

    @Override
    public void handleShareBtnClick(Context context) {
        ShareInfo info = new ShareInfo();
        info.setShareTitle("");
        // Reads mPkRecords without a null check. It is reachable only through the share button,
        // which is bound after a record has loaded.
        info.setShareContent(context.getString(R.string.ele_exp_share_info, mPkRecords.getName()));
        info.setImgUrl("");

        info.setComponent_url(ExpMainGoPageHelper.generatePkPrepare(mPkRecords.getPkId()));

        info.setSource(ApplicationUtil.getApplicationName(context));

        if (mShareLink != null) {
            info.setShareWeblink(mShareLink.getWebLink());
        }

        ShareManager.instance().share(context, info);
    }

    @Override
    public void goChallenge(boolean changeOpponent) {
        // The page is closed and the sticky event posted even when no record has loaded; only the
        // navigation below needs the record.
        mView.getActivity().onBackPressed();
        EventBus.postEventSticky("CLOSE_RECORD_EVENT");
        if (mPkRecords == null) return;
        if (changeOpponent) {
            ExpMainGoPageHelper.goPagePkMatch(mView.getContext(), mPkRecords.getPkId());
        } else {

            UcUserDisplay ucUserDisplay = null;
            // The opponent is whichever side is not the current user. Their id is passed so the
            // rematch targets that user.
            if (PkUserUtils.isCurrentUserChallenger(mPkRecords.getChallenger())) {
                ucUserDisplay = mPkRecords.getDefender();
            } else {
                ucUserDisplay = mPkRecords.getChallenger();
            }

            if (ucUserDisplay == null) {
                ExpLog.e(TAG, "ucUserDisplay is null.");
            } else {
                // A new opponent (changeOpponent true) is matched by PK id alone; this call adds
                // the opponent's id.
                ExpMainGoPageHelper.goPagePkMatch(
                        mView.getContext(),
                        mPkRecords.getPkId(),
                        String.valueOf(ucUserDisplay.getUserId()));
            }
        }
    }
}
