/*
 * Plugs the photo meeting feature into the app framework: page names are mapped to activities for
 * getPage and goPage, and on login, or on the first activity start once a user exists, it fetches
 * the logged-in user's profile, localized tip texts and a session. Each fetch is an RxJava
 * observable subscribed on the io scheduler, and its Subscription is kept in a field that the
 * subscriber clears on completion or error and that onDestroy unsubscribes. Results are cached in
 * preferences, mostly under keys prefixed with the user id. The static uid and informed flag are
 * shared with other code through getUserId and isInformed, and logout resets the uid to 0 so it is
 * read again from the account manager.
 */
package com.nd.photomeet;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.nd.photomeet.photo.PhotoChooseActivity;
import com.nd.photomeet.sdk.MeetOperator;
import com.nd.photomeet.sdk.MeetOperatorImpl;
import com.nd.photomeet.sdk.PhotoMeet;
import com.nd.photomeet.sdk.dao.GeoSystemConfigDao;
import com.nd.photomeet.sdk.entity.Session;
import com.nd.photomeet.sdk.entity.SystemConfig;
import com.nd.photomeet.sdk.entity.UserInfo;
import com.nd.photomeet.ui.activity.EncounterActivity;
import com.nd.photomeet.ui.activity.MyMeetActivity;
import com.nd.photomeet.ui.util.PreferenceUtil;
import com.nd.photomeet.ui.util.TimeUtil;
import com.nd.photomeet.ui.util.UiUtil;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IActivityLifeCycle;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PhotoMeetComponent extends ComponentBase {
    public static final String TAG = "PhotoMeetComponent";

    /**
     * Page names accepted by getPage and goPage; getPage matches PAGE_MAIN ignoring case, so
     * "MEET" resolves there, while goPage needs the exact string.
     */
    public static final String PAGE_MAIN = "meet";//主页面 遇见页面
    public static final String SET_PHOTO = "setPhoto";//设置照片页面
    public static final String PAGE_MY_MEET = "myMeet";//我的遇见页面

    /**
     * Each subscription field is non-null while its request is pending and is set back to null by
     * its own onCompleted or onError; onDestroy cancels any that are still active.
     */
    private Subscription mSessionSubscription;
    private Subscription mLongUserSubscription;
    private Subscription mNobodyLikesTipSubscription;
    private Subscription mMatchSuccessSubscription;
    private Subscription mRecordAccessSubscription;

    /**
     * Set only after onStarted finds a logged-in user, so every activity start retries until a
     * user exists; logout does not clear it.
     */
    private boolean mHasInit;

    /**
     * True after a session request fails with an error that UiUtil.isInformDialogShow flags, false
     * after a session arrives; read by other code through isInformed.
     */
    private static boolean sIsInformed;
    /**
     * 0 means unknown; getUserId fills it lazily from the account manager, and a successful
     * session replaces it with the session's uid.
     */
    private static long sUid;

    public static final String BURIED_POINT_BE_LIKED = "PMC_BuriedPoint_Be_Liked";//被喜欢时
    public static final String BURIED_POINT_LIKE = "PMC_BuriedPoint_Like";//喜欢时
    public static final String BURIED_POINT_UNLIKE = "PMC_BuriedPoint_UnLike";//不喜欢时
    public static final String BURIED_POINT_ENTRY_MEET = "PMC_BuriedPoint_Enter";//点击进入遇见首页
    public static final String BURIED_POINT_ENTRY_MY_MEET = "PMC_BuriedPoint_Enter_My_PhotoMeet";//点击进入我的遇见页面
    public static final String BURIED_POINT_ENTRY_CHAT = "PMC_BuriedPoint_Enter_Chat";//点击进入聊天页面
    public static final String BURIED_POINT_SELECT_PHOTO = "PMC_BuriedPoint_Select_Photo";//点击头像进入照片选取页面
    public static final String BURIED_POINT_UPLOAD_PHOTO = "PMC_BuriedPoint_Upload_Photo";//上传照片
    public static final String BURIED_POINT_QUERY_INFO = "PMC_BuriedPoint_Query_Info";//查看具体信息
    public static final String BURIED_POINT_PAIRING_SUCCESS = "PMC_BuriedPoint_Pairing_Success";//配对成功


    /**
     * Registered in afterInit and unregistered in onDestroy; only onStarted does work, the other
     * callbacks are empty.
     */
    private final IActivityLifeCycle mIActivityLifeCycle = new IActivityLifeCycle() {
        @Override
        public String getName() {
            return PhotoMeetComponent.class.getName();
        }

        @Override
        public void onCreated(Context context) {

        }

        @Override
        public void onStarted(Context context) {
            // Without this guard every activity start would reissue the profile, tip and session
            // requests.
            if (!mHasInit) {  //防止重复执行
                if (UCManager.getInstance().getCurrentUser() != null) {
                    getLoginUserAndTipContentAndSession();  //获取登录用户信息 并 更新alert默认文本 以及 session
                    mHasInit = true;
                }
            }

        }

        @Override
        public void onResumed(Context context) {

        }

        @Override
        public void onPaused(Context context) {

        }

        @Override
        public void onStopped(Context context) {

        }

        @Override
        public void onDestroyed(Context context) {

        }

    };

    /**
     * 初始化方法
     */
    @Override
    public void onInit() {
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // Hands this component's id to the PhotoMeet singleton before the lifecycle observer is
        // registered, so the requests triggered from onStarted already run with the environment
        // set.
        PhotoMeet.instance.setEnvironment(this.getId());  //设置环境
        AppFactory.instance().registerLifeCycleObserver(mIActivityLifeCycle, true);
    }


    /**
     * 获取装有activity的page
     */
    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Returns null for a null uri or an unknown page name; otherwise the wrapper carries only
        // the activity's canonical class name.
        Class<?> resClass = null;
        if (pageUri != null) {
            PageWrapper pageWrapper = null;
            String pageName = pageUri.getPageName();
            Logger.i(TAG, "getPage, pageName: " + pageName);
            if (PAGE_MAIN.equalsIgnoreCase(pageName)) {
                resClass = EncounterActivity.class;
            } else if (SET_PHOTO.equals(pageName)) {
                resClass = PhotoChooseActivity.class;
            } else if (PAGE_MY_MEET.equals(pageName)) {
                resClass = MyMeetActivity.class;
            }
            if (null != resClass) {
                pageWrapper = new PageWrapper(resClass.getCanonicalName(), null);
            }

            return pageWrapper;
        }
        return null;
    }

    /**
     * 直接跳转
     */
    @Override
    public void goPage(Context context, PageUri pageUri) {
        // A null context or uri, or an unknown page name, makes this a no-op.
        if (context != null && pageUri != null) {
            String pageName = pageUri.getPageName();
            Logger.i(TAG, "goPage, pageName: " + pageName);
            if (PAGE_MAIN.equals(pageName)) {
                EncounterActivity.start(context);//主页面
            } else if (SET_PHOTO.equals(pageName)) {
                PhotoChooseActivity.start(context);
            } else if (PAGE_MY_MEET.equals(pageName)) {
                MyMeetActivity.start(context);
            }
        }
    }

    /**
     * 带返回状态的页面跳转方法
     */
    @Override
    public void goPageForResult(PageUri uri, ICallBackListener iCallBackListener) {
    }

    /**
     * 登出事件处理，清除缓存的用户uid
     */
    @Override
    public void logOutEvent(MapScriptable mapScriptable) {
        super.logOutEvent(mapScriptable);
        // With the uid back at 0, the next getUserId call reads it again from the current account;
        // preferences cached under the old uid's keys stay in place.
        resetUid(0);
    }


    /**
     * 用户登陆
     */
    @Override
    public void loginEvent(MapScriptable mapScriptable) {
        // Runs whether or not onStarted already fetched, and is the only caller of
        // recordUserAccess.
        getLoginUserAndTipContentAndSession();  //获取登录用户信息 并 更新alert默认文本 以及 session
        recordUserAccess(); // 记录用户访问
    }

    /**
     * 获取登录用户的信息、alert内容和session
     */
    private void getLoginUserAndTipContentAndSession() {
        // All three requests are asynchronous, so their results arrive in no fixed order; the tip
        // requests only fire when getTipContent's refresh rule allows.
        getLoginUserInfo();
        getTipContent();
        getSessionInfo();
    }

    /**
     * 获取登录用户的基本信息
     */
    private void getLoginUserInfo() {
        // A DaoException from the operator reaches onError; in either outcome the subscriber
        // clears this field.
        mLongUserSubscription = Observable.create(new Observable.OnSubscribe<UserInfo>() {
            @Override
            public void call(Subscriber<? super UserInfo> subscriber) {
                Map<String, Object> params = new ConcurrentHashMap<String, Object>();
                // getUserId is evaluated here on the io thread, so a user id still unknown at this
                // point is sent as 0.
                params.put("user_id", getUserId());
                MeetOperator mOperator = new MeetOperatorImpl();
                try {
                    UserInfo dto = mOperator.getUserInfo(params);
                    subscriber.onNext(dto);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    Log.e(TAG, e.getMessage());
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<UserInfo>() {
                    @Override
                    public void onCompleted() {
                        mLongUserSubscription = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        mLongUserSubscription = null;
                    }

                    @Override
                    public void onNext(UserInfo s) {
                        if (null != s) {
                            // Keys are prefixed with the uid, e.g. uid 123 gives
                            // "123_login_user_dentry_id" and "123_login_user_gender"; a null
                            // result writes nothing.
                            PreferenceUtil.write(getContext(), String.valueOf(getUserId()) + "_login_user_dentry_id", s.getmDentryId());
                            PreferenceUtil.write(getContext(), String.valueOf(getUserId()) + "_login_user_gender", s.getmGender());
                        }
                    }
                });
    }

    private void getNobodyLikesTip() {
        // Skips the request while an earlier one is still pending; the field is null again once
        // that one finishes.
        if (mNobodyLikesTipSubscription == null || mNobodyLikesTipSubscription.isUnsubscribed()) {
            mNobodyLikesTipSubscription = Observable.create (new Observable.OnSubscribe<SystemConfig>() {
                @Override
                public void call(Subscriber<? super SystemConfig> subscriber) {
                    MeetOperator mOperator = new MeetOperatorImpl();
                    try {
                        SystemConfig dto = mOperator.getSystemConfig(GeoSystemConfigDao.SystemConfigKey.TIP_CONTENT, UiUtil.getPhoneLocale());
                        // Nothing is emitted after onDestroy has unsubscribed.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(dto);
                            subscriber.onCompleted();
                        }
                    } catch (DaoException e) {
                        Logger.e(TAG, e.getMessage());
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onError(e);
                        }
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Subscriber<SystemConfig>() {
                        @Override
                        public void onCompleted() {
                            mNobodyLikesTipSubscription = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            mNobodyLikesTipSubscription = null;
                        }

                        @Override
                        public void onNext(SystemConfig s) {
                            if (s != null) {
                                String value = s.getValue();
                                // An empty or missing value is not written, so a previously cached
                                // text survives.
                                if (!TextUtils.isEmpty(value)) {
                                    PreferenceUtil.write(getContext(), "nobody_likes_tip_content", value);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 获取匹配成功后弹窗的文本内容
     */
    private void getMatchSuccessTip() {
        if (mMatchSuccessSubscription == null || mMatchSuccessSubscription.isUnsubscribed()) {
            mMatchSuccessSubscription = Observable.create(new Observable.OnSubscribe<SystemConfig>() {
                @Override
                public void call(Subscriber<? super SystemConfig> subscriber) {
                    MeetOperator mOperator = new MeetOperatorImpl();
                    try {
                        // Same flow as getNobodyLikesTip, but with the meet-success key and a
                        // different preference key.
                        SystemConfig dto = mOperator.getSystemConfig(GeoSystemConfigDao.SystemConfigKey.MEET_SUCCESS_CONTENT, UiUtil.getPhoneLocale());
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(dto);
                            subscriber.onCompleted();
                        }
                    } catch (DaoException e) {
                        Logger.e(TAG, e.getMessage());
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onError(e);
                        }
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Subscriber<SystemConfig>() {
                        @Override
                        public void onCompleted() {
                            mMatchSuccessSubscription = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            mMatchSuccessSubscription = null;
                        }

                        @Override
                        public void onNext(SystemConfig s) {
                            if (s != null) {
                                String value = s.getValue();
                                if (!TextUtils.isEmpty(value)) {
                                    PreferenceUtil.write(getContext(), "match_success_tip_content", value);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 获取Alert弹窗的文本内容
     */
    private void getTipContent() {
        // A value of 0 means the texts have never been fetched.
        long lastTimeMillis = PreferenceUtil.read(getContext(), "update_system_config_content", 0L);
        long nowTime = TimeUtil.getCurrentUnixTime();
        String lastLocale = PreferenceUtil.read(getContext(), "system_locale", "");
        String nowLocale = UiUtil.getPhoneLocale();

        // Refetches when never fetched, when the phone locale differs from the stored one (e.g.
        // stored "zh_CN", now "en_US"), or when TimeUtil counts at least one day since the stored
        // time.
        if (0L == lastTimeMillis || !lastLocale.equals(nowLocale) || TimeUtil.getDayBetweenMillis(lastTimeMillis, nowTime) >= 1) {
            // Locale and time are stored before the requests run, so a failed fetch is not retried
            // until a day passes or the locale changes.
            PreferenceUtil.write(getContext(), "system_locale", nowLocale);
            PreferenceUtil.write(getContext(), "update_system_config_content", nowTime);
            getNobodyLikesTip();
            getMatchSuccessTip();
        }
    }

    /**
     * 获取sessionId和path
     */
    private void getSessionInfo() {
        // Unlike the tip requests, this guard checks only for null; the callbacks reset the field
        // to null when the request ends.
        if (mSessionSubscription == null) {
            mSessionSubscription = Observable.create(new Observable.OnSubscribe<Session>() {
                @Override
                public void call(Subscriber<? super Session> subscriber) {
                    MeetOperator mOperator = new MeetOperatorImpl();
                    try {
                        Session session = mOperator.getSessionInfo();
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(session);
                            subscriber.onCompleted();
                        }
                    } catch (DaoException e) {
                        Logger.e(TAG, e.getMessage());
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onError(e);
                        }
                    }
                }
            }) .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Session>() {
                        @Override
                        public void onCompleted() {
                            mSessionSubscription = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Stores the flag for isInformed and broadcasts it locally with action
                            // "inform_status_receive_action" and extra "inform_status", so open
                            // screens can react without polling.
                            resetIsInformed(UiUtil.isInformDialogShow(e));
                            Intent intent = new Intent();
                            intent.putExtra("inform_status", UiUtil.isInformDialogShow(e));
                            intent.setAction("inform_status_receive_action");
                            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                            mSessionSubscription = null;

                        }

                        @Override
                        public void onNext(Session session) {
                            // A session clears the informed flag, and its uid replaces the one
                            // read from the account, so the session and path keys below use the
                            // session's uid, e.g. "123_photo_meet_session".
                            resetIsInformed(false);
                            resetUid(session.getUid());
                            PreferenceUtil.write(getContext(), String.valueOf(sUid) + "_photo_meet_session", session.getSession());
                            PreferenceUtil.write(getContext(), String.valueOf(sUid) + "_photo_meet_path", session.getPath());
                        }
                    });
        }
    }

    /**
     * 解除对得到session的订阅
     */
    private void unsubscribeSessionSubscription() {
        // Unsubscribes only a request that is still active.
        if (mSessionSubscription != null && !mSessionSubscription.isUnsubscribed()) {
            mSessionSubscription.unsubscribe();
        }
    }

    /**
     * Only logout (0) and a received session set the uid this way.
     */
    private static void resetUid(long uid) {
        sUid = uid;
    }

    /**
     * 动态获取当前用户uid
     */
    public static long getUserId() {
        // Only queries the account manager while the uid is unknown and AppFactory has finished
        // initializing; otherwise the cached value is returned as is.
        if (0 == sUid && AppFactory.instance().isInited()) {
            try {
                CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
                if (currentUser != null) {
                    // A null current user leaves sUid at 0, so every later call tries again.
                    sUid = currentUser.getUserInfo().getUid();
                }
            } catch (AccountException e) {
                // The exception is only logged, and the caller receives 0.
                Logger.e(TAG, e.getMessage());
            }
        }
        return sUid;
    }

    private static void resetIsInformed(boolean isInformed) {
        sIsInformed = isInformed;
    }

    public static boolean isInformed() {
        return sIsInformed;
    }

    @Override
    public void onDestroy() {
        // Cancels every pending request so no callback runs after destruction, then stops
        // lifecycle callbacks.
        unsubscribeSessionSubscription();
        if (mLongUserSubscription != null && !mLongUserSubscription.isUnsubscribed()) {
            mLongUserSubscription.unsubscribe();
        }
        if (mRecordAccessSubscription != null && !mRecordAccessSubscription.isUnsubscribed()) {
            mRecordAccessSubscription.unsubscribe();
        }
        if (mNobodyLikesTipSubscription != null && !mNobodyLikesTipSubscription.isUnsubscribed()) {
            mNobodyLikesTipSubscription.unsubscribe();
        }
        if (mMatchSuccessSubscription != null && !mMatchSuccessSubscription.isUnsubscribed()) {
            mMatchSuccessSubscription.unsubscribe();
        }
        AppFactory.instance().unRegisterLifeCycleObserver(mIActivityLifeCycle);
    }

    /**
     * 记录用户访问
     */
    private void recordUserAccess() {
        // The uploaded access record's result is discarded in onNext; errors are only logged and
        // clear the field.
        mRecordAccessSubscription = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                Map<String, Object> params = new ConcurrentHashMap<String, Object>();
                // As in getLoginUserInfo, the id is read on the io thread and may still be 0.
                params.put("user_id", getUserId());
                MeetOperator mOperator = new MeetOperatorImpl();
                try {
                    String result = mOperator.uploadUserAccessAction(params);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    Log.e(TAG, e.getMessage());
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        mRecordAccessSubscription = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        mRecordAccessSubscription = null;
                    }

                    @Override
                    public void onNext(String s) {
                    }
                });
    }
}
