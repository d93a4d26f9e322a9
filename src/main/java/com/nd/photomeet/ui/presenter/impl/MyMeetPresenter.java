/*
 * Presents the user's own meeting summary: how many people admire them, a preview of mutual likes,
 * and their own photo. Each public method starts one background request with RxJava, running the
 * operator call on an io thread and delivering the result to the attached MyMeetView on the main
 * thread. A per-request Subscription field blocks a second call of the same kind while one is
 * running; the terminal callback clears it. onViewDetach cancels whatever is still running before
 * the base class detaches the view.
 */
package com.nd.photomeet.ui.presenter.impl;

import com.nd.photomeet.PhotoMeetComponent;
import com.nd.photomeet.sdk.MeetOperator;
import com.nd.photomeet.sdk.MeetOperatorImpl;
import com.nd.photomeet.sdk.dao.GeoAdmirersCountDao;
import com.nd.photomeet.sdk.dao.GeoMutualLoveListDao;
import com.nd.photomeet.sdk.entity.UserInfo;
import com.nd.photomeet.ui.base.presenter.BasePresenter;
import com.nd.photomeet.ui.util.UiUtil;
import com.nd.photomeet.ui.view.impl.MyMeetView;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的邂逅Presenter
 */
public class MyMeetPresenter extends BasePresenter<MyMeetView> {
    private static final String TAG = "MyMeetPresenter";

    /**
     * Injected operator that serves the admirers count and the mutual-love list; getUserInfo
     * builds its own MeetOperatorImpl instead of using this one.
     */
    private final MeetOperator mOperator;

    /**
     * Each of these three fields is non-null while its request is running and is set back to null
     * in onCompleted or onError, which is what lets the next call start a fresh request.
     */
    private Subscription getAdmirersCountSubscription;
    private Subscription getMutualLoveSubscription;
    private Subscription getUserInfoSubscription;
    /**
     * 最多显示5个头像
     */
    private static final int MORE_ITEM_SHOW = 5;


    @Inject
    public MyMeetPresenter(MeetOperator pOperator) {
        mOperator = pOperator;
    }

    /**
     * 获取么么哒人数
     * @param mUserId 用户uid
     */
    public void getAdmirersCount(final long mUserId) {
        // A call made while an earlier count request is still running does nothing, so quick
        // repeated calls cause one server request, not several.
        if(getAdmirersCountSubscription == null) {
            // The loading state is shown on the calling thread before the work is scheduled, so
            // the view changes at once even though the result arrives later.
            getView().loadingLoveMeCount();
            // The body of call runs on an io thread because of subscribeOn, and every Subscriber
            // callback below runs on the main thread because of observeOn.
            getAdmirersCountSubscription = Observable.create(new Observable.OnSubscribe<GeoAdmirersCountDao.Result>() {
                @Override
                public void call(Subscriber<? super GeoAdmirersCountDao.Result> subscriber) {
                    try {
                        GeoAdmirersCountDao.Result countResult = mOperator.getAdmirersCount(mUserId);
                        // After onViewDetach has unsubscribed, the result is dropped here instead
                        // of being sent toward a detached view.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(countResult);
                            subscriber.onCompleted();
                        }
                    } catch (DaoException e) {
                        Logger.e(TAG, e.getMessage());
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onError(e);
                        }
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<GeoAdmirersCountDao.Result>() {
                @Override
                public void onCompleted() {
                    // Clearing the guard here runs on the main thread after the subscribe call has
                    // already stored it, when the request was started from the main thread.
                    getAdmirersCountSubscription = null;
                }

                @Override
                public void onError(Throwable e) {
                    getAdmirersCountSubscription = null;
                    // When UiUtil.isInformDialogShow accepts the error, the view gets the inform
                    // exit dialog and its empty state; otherwise the raw error message is passed
                    // to errorLoadLoveMeCount.
                    if (UiUtil.isInformDialogShow(e)) {
                        getView().showInformExitDialog();
                        getView().informEmpty();
                    } else if (getView() != null) {
                        getView().errorLoadLoveMeCount(e.getMessage());
                    }
                }

                @Override
                public void onNext(GeoAdmirersCountDao.Result pResult) {
                    getView().completeLoadLoveMeCount();
                    // Only a positive count is shown; a null result or a count of 0 or below
                    // switches the view to its empty state.
                    if (pResult != null && pResult.getCount() > 0) {
                        getView().showLoveMeCount(pResult.getCount());
                    } else {
                        getView().emptyLoveMeCount();
                    }
                }
            });
        }
    }

    /**
     * 获取两情相悦列表
     * @param pUserId 登录用户uid
     */
    public void getMutualLove(final long pUserId) {
        if(getMutualLoveSubscription == null) {
            getView().loadingMutualLove();
            getMutualLoveSubscription = Observable.create(new Observable.OnSubscribe<GeoMutualLoveListDao.Result>() {
                @Override
                public void call(Subscriber<? super GeoMutualLoveListDao.Result> subscriber) {
                    try {
                        // The request is sent with the fixed values 0 and 10 and the current time
                        // in milliseconds, which is read on the io thread when the request
                        // actually runs.
                        long unix = new Date().getTime();
                        GeoMutualLoveListDao.Result result = mOperator.getMutualLove(new GeoMutualLoveListDao.Param(0, 10, unix, true), pUserId);
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(result);
                            subscriber.onCompleted();
                        }
                    } catch (DaoException e) {
                        Logger.e(TAG, e.getMessage());
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onError(e);
                        }
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<GeoMutualLoveListDao.Result>() {
                @Override
                public void onCompleted() {
                    getMutualLoveSubscription = null;
                }

                @Override
                public void onError(Throwable e) {
                    getMutualLoveSubscription = null;
                    if (UiUtil.isInformDialogShow(e)) {
                        getView().showInformExitDialog();
                        getView().informEmpty();
                    } else if (getView() != null) {
                        String msg = e.getMessage();
                        // An error whose message is the literal text "null" is shown as an empty
                        // message instead.
                        if ("null".equals(msg)) {
                            msg = "";
                        }
                        getView().errorLoadMutualLove(msg);
                    }
                }

                @Override
                public void onNext(GeoMutualLoveListDao.Result pResult) {
                    getView().completeLoadMutualLove();
                    if (pResult != null && pResult.getCount() > 0) {
                        List<UserInfo> userInfoList = pResult.getUserInfos();
                        // With a positive count but no user list, the method returns after
                        // completeLoadMutualLove, so neither the list nor the empty state is
                        // shown.
                        if (userInfoList == null || userInfoList.isEmpty()) {
                            return;
                        }
                        int showSize = userInfoList.size();
                        getView().showMutualLoveCount(pResult.getCount());
                        getView().showMutualLove(pResult.getUserInfos());
                        // The view is told everything is loaded when the server total equals the
                        // number of users returned, e.g. count 3 with 3 users; count 12 with 10
                        // users does not trigger it.
                        if (pResult.getCount() == showSize) {
                            getView().loadAllMutualLoveData();
                        }
                        // With more than 5 users only the first 4 are kept for saving, e.g. 7
                        // users give showSize 4; exactly 5 users keep all 5.
                        if( MORE_ITEM_SHOW < userInfoList.size()) {
                            showSize = MORE_ITEM_SHOW - 1;
                        }
                        StringBuilder sb = new StringBuilder();
                        // Builds a comma-separated list of the first showSize uids with no
                        // trailing comma, e.g. "11,22,33,44" for showSize 4.
                        for(int i = 0; i < showSize; i++) {
                            UserInfo userInfo = userInfoList.get(i);
                            sb.append(userInfo.getmUid());
                            if(i != showSize - 1) {
                                sb.append(",");
                            }
                        }
                        getView().saveNewData(sb.toString());
                    } else {
                        getView().emptyMutualLove();
                    }
                }
            });
        }
    }

    /**
     * 获取用户照片
     */
    public void getUserInfo(){
        if (getUserInfoSubscription == null) {
            getUserInfoSubscription = Observable.create(new Observable.OnSubscribe<UserInfo>() {

                @Override
                public void call(Subscriber<? super UserInfo> subscriber) {
                    UserInfo userInfo;
                    // The request parameters are a map holding only the current user's id under
                    // the key "user_id".
                    Map<String, Object> map = new ConcurrentHashMap<>();
                    map.put("user_id", PhotoMeetComponent.getUserId());
                    try {
                        userInfo = new MeetOperatorImpl().getUserInfo(map);
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(userInfo);
                        }
                    } catch (DaoException e) {
                        Logger.e(TAG, e.getMessage());
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onError(e);
                        }
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<UserInfo>() {
                @Override
                public void onCompleted() {
                    getUserInfoSubscription = null;
                }

                @Override
                public void onError(Throwable e) {
                    getUserInfoSubscription = null;
                }

                @Override
                public void onNext(UserInfo info) {
                    // The photo's dentry id goes to showPhoto only if a view is still attached and
                    // the server returned a user.
                    if (isViewAttached() && info != null) {
                        String photo = info.getmDentryId();
                        getView().showPhoto(photo);
                    }
                }
            });
        }
    }
    @Override
    public void onViewDetach() {
        // Cancels any request still running, so its callbacks no longer reach the view, and only
        // then lets the base class detach.
        if(getAdmirersCountSubscription != null && !getAdmirersCountSubscription.isUnsubscribed()) {
            getAdmirersCountSubscription.unsubscribe();
        }
        if(getMutualLoveSubscription != null && !getMutualLoveSubscription.isUnsubscribed()) {
            getMutualLoveSubscription.unsubscribe();
        }
        if(getUserInfoSubscription != null && !getUserInfoSubscription.isUnsubscribed()) {
            getUserInfoSubscription.unsubscribe();
        }
        super.onViewDetach();
    }
}
