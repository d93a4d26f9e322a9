/*
 * Drives the paged mutual-love gallery that the WeMeetView shows in a ViewPager. initData seeds a
 * local cache of UserInfo. loadData replaces that cache with the first page, loadMoreData appends
 * later pages using the earliest cached meet time, and both report to the view when its stored
 * total has been reached. The current pager position, set through setCurrentPosition, selects the
 * cached user for the indicator, the info panel, the homepage jump and sayHi. Requests run on an
 * io thread and report on the main thread, and each request kind has its own in-flight
 * Subscription guard.
 */
package com.nd.photomeet.ui.presenter.impl;

import android.annotation.SuppressLint;

import com.nd.photomeet.PhotoMeetComponent;
import com.nd.photomeet.sdk.MeetOperator;
import com.nd.photomeet.sdk.dao.GeoMutualLoveListDao;
import com.nd.photomeet.sdk.entity.UserInfo;
import com.nd.photomeet.ui.base.presenter.BasePresenter;
import com.nd.photomeet.ui.view.impl.WeMeetView;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 他们遇见他P
 */
public class WeMeetPresenter extends BasePresenter<WeMeetView> {
    /**
     * 服务器请求数据条数限制。每次可两侧数据，item由ViewPager进行管理。
     */
    public static final int REQUEST_LIMIT = 10;
    private static final String TAG = "WeMeetPresenter";

    /**
     * Injected operator used for both page requests and for reporting a chat in sayHi.
     */
    private final MeetOperator mOperator;
    /**
     * Non-null while a first-page request is running, which blocks another loadData; reset in
     * onCompleted or onError.
     */
    private Subscription mLoadDataSubscription;
    /**
     * Non-null while a next-page request is running, which blocks another loadMoreData; reset in
     * onCompleted or onError.
     */
    private Subscription mLoadMoreDataSubscription;

    //当前item的位置
    private int mCurrentPosition;
    //缓存对方照片信息
    private List<UserInfo> mUserInfos;

    @Inject
    public WeMeetPresenter(MeetOperator pOperator) {
        mOperator = pOperator;
    }

    /**
     * 加载数据其本信息
     * @param pUid 用户uid
     */
    public void loadData(final long pUid) {
        // Runs the base-class attach check before any request is created.
        checkViewAttached();
        if(mLoadDataSubscription == null) {
            mLoadDataSubscription = Observable.create(new Observable.OnSubscribe<GeoMutualLoveListDao.Result>() {
                @Override
                public void call(Subscriber<? super GeoMutualLoveListDao.Result> subscriber) {
                    try {
                        long unix = new Date().getTime();
                        // The first page uses offset 0, REQUEST_LIMIT items and the current time
                        // in milliseconds read on the io thread.
                        GeoMutualLoveListDao.Result result = mOperator.getMutualLove(new GeoMutualLoveListDao.Param(0, REQUEST_LIMIT, unix, true), pUid);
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
                    mLoadDataSubscription = null;
                }

                @Override
                public void onError(Throwable e) {
                    mLoadDataSubscription = null;
                }

                @Override
                public void onNext(GeoMutualLoveListDao.Result pResult) {
                    if(pResult != null) {
                        final int count = pResult.getCount();
                        List<UserInfo> userInfoList = pResult.getUserInfos();
                        // An empty or missing user list returns early, leaving both the cache and
                        // the view unchanged.
                        if (userInfoList == null || userInfoList.isEmpty()) {
                            return;
                        }
                        // The cache is refreshed only if initData has already created it; the view
                        // receives the page either way.
                        if(mUserInfos != null) {
                            mUserInfos.clear();
                            mUserInfos.addAll(userInfoList);
                        }
                        // The server total is stored in the view; loadMoreData and
                        // showCurrentIndicator read it back from there.
                        getView().setTotalMount(count);
                        getView().loadDataSuccess(userInfoList);
                        // With total 7 and 7 users in the first page, loadAllData fires at once;
                        // with total 25 and 10 users it does not.
                        if (getView().getTotalMount() == userInfoList.size()) {
                            getView().loadAllData();
                        }
                    }
                }
            });
        }
    }

    /**
     * 获取已缓存照片中最早的相遇时间
     * @return 最早的相遇时间，无缓存数据时为0
     */
    private long getLastPhotoTime(){
        // Returns the smallest meet time among cached users, e.g. times 300, 100 and 200 give 100;
        // a null or empty cache gives 0.
        long curll = 0;
        if(mUserInfos == null || mUserInfos.isEmpty()) return curll;
        int size = mUserInfos.size();
        curll = mUserInfos.get(0).getMeetTimeUnix();
        for(int i = 1; i < size; i++){
            curll = curll > mUserInfos.get(i).getMeetTimeUnix() ? mUserInfos.get(i).getMeetTimeUnix() : curll;
        }
        return curll;
    }

    /**
     * ViewPager加载更多数据
     * @param pOffset 偏移量
     * @param uid 用户Id
     */
    public void loadMoreData(final int pOffset,final long uid) {
        checkViewAttached();
        if(mLoadMoreDataSubscription == null) {
            // The anchor time is read from the cache on the calling thread before the request is
            // scheduled, so the io thread never reads mUserInfos.
            final long lastPhotoTime = getLastPhotoTime();
            mLoadMoreDataSubscription = Observable.create(new Observable.OnSubscribe<GeoMutualLoveListDao.Result>() {
                @Override
                public void call(Subscriber<? super GeoMutualLoveListDao.Result> subscriber) {
                    try {
                        // The next page starts at pOffset and uses the earliest cached meet time
                        // as its anchor. That time is read on the calling thread before subscribing.
                        GeoMutualLoveListDao.Result result = mOperator.getMutualLove(new GeoMutualLoveListDao.Param(pOffset, REQUEST_LIMIT, lastPhotoTime, true), uid);
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(result);
                            subscriber.onCompleted();
                        }
                    } catch (DaoException e) {
                        Logger.d(TAG, e.getMessage());
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onError(e);
                        }
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<GeoMutualLoveListDao.Result>() {
                @Override
                public void onCompleted() {
                    mLoadMoreDataSubscription = null;
                }

                @Override
                public void onError(Throwable e) {
                    mLoadMoreDataSubscription = null;
                }

                @Override
                public void onNext(GeoMutualLoveListDao.Result pResult) {
                    if(pResult != null) {
                        List<UserInfo> userInfoList = pResult.getUserInfos();
                        if (userInfoList == null || userInfoList.isEmpty()) {
                            return;
                        }
                        // Appending to the cache means the next loadMoreData takes its anchor from
                        // the oldest user seen so far; initData must have run first, because the
                        // cache is used directly here.
                        mUserInfos.addAll(userInfoList);
                        getView().loadNextPageSuccess(userInfoList);
                        // Everything counts as loaded when offset plus page size reaches the
                        // stored total, e.g. offset 20 plus 5 users with a total of 25.
                        if (getView().getTotalMount() == pOffset + userInfoList.size()) {
                            getView().loadAllData();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onViewDetach() {
        // Running requests are cancelled after the base detach, so their results are dropped by
        // the isUnsubscribed checks rather than sent to the view.
        super.onViewDetach();
        if(mLoadDataSubscription != null && !mLoadDataSubscription.isUnsubscribed()) {
            mLoadDataSubscription.unsubscribe();
        }
        if(mLoadMoreDataSubscription != null && !mLoadMoreDataSubscription.isUnsubscribed()) {
            mLoadMoreDataSubscription.unsubscribe();
        }
    }

    /**
     * 设置当前Item的位置
     * @param pCurrentPosition 位置
     */
    public void setCurrentPosition(int pCurrentPosition) {
        // The position is zero-based and indexes the cache directly in showCurrentInfo,
        // gotoHomepage and sayHi.
        mCurrentPosition = pCurrentPosition;
    }

    /**
     * 显示当前viewPager位置
     */
    @SuppressLint("DefaultLocale")
    public void showCurrentIndicator() {
        // Converts the zero-based position to one-based text, e.g. position 0 with a total of 25
        // shows "1/25".
        getView().showCurrentIndicator(String.format("%d/%d", mCurrentPosition + 1, getView().getTotalMount()));
    }

    /**
     * 当前显示信息
     */
    public void showCurrentInfo() {
        // Requires that initData has run and that the position is within the cache, otherwise the
        // list lookup throws.
        UserInfo userInfo = mUserInfos.get(mCurrentPosition);
        getView().showCurrentInfo(userInfo);
    }

    public void initData(List<UserInfo> pList) {
        // Copies the given list, so later changes to the cache do not alter the caller's list.
        mUserInfos = new ArrayList<>(pList);
    }

    public void gotoHomepage() {
        // The selected user's uid is passed to the view as text to open that user's homepage.
        UserInfo userInfo = mUserInfos.get(mCurrentPosition);
        if(userInfo != null){
            long uid = userInfo.getmUid();
            getView().toHomePage(String.valueOf(uid));
        }
    }

    public void sayHi() {
        UserInfo userInfo = mUserInfos.get(mCurrentPosition);
        if(userInfo != null){
            final long toChatId = userInfo.getmUid();
            // The chat screen is opened at once; the server report below runs in the background
            // and does not hold it up.
            getView().startChat(String.valueOf(toChatId));
            checkViewAttached();
            // This subscription is not stored, so onViewDetach does not cancel it, and the repeat
            // guard used by the page loads does not apply here.
            Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    try {
                        Object aVoid = mOperator.chatToWho(PhotoMeetComponent.getUserId(), toChatId);
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(aVoid);
                        }
                    } catch (DaoException e) {
                        // A failed report is only logged; no onError is emitted, so the subscriber
                        // below never sees it.
                        Logger.d(TAG, e.getMessage());
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
                // The returned value is not used; subscribing is only what starts the background
                // report.
                @Override
                public void call(Object aObject) {

                }
            });
        }
    }
}
