/*
 * Process-wide singleton that fills a TextView with a user's display name and reports the
 * logged-in user's id. displayUserInfo uses the in-memory user cache when it has the user.
 * Otherwise it first shows a name built from a User holding only the uid. It then fetches the full
 * user on an RxJava IO thread and sets the real name on the main thread.
 */
package com.nd.android.u.tast.lottery.util;

import android.widget.TextView;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.utils.UCUserCacheManager;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 本地用户信息加载管理
 */
public class UserManager {

    private static UserManager ourInstance = new UserManager();

    private UserManager() {
    }

    public static UserManager getInstance() {
        return ourInstance;
    }

    /**
     * 显示用户名称的封装
     * @param nameTv 显示用户信息的对象
     * @param uid    用户Id
     * @param tag    数据加载完用户信息后显示时对该tag进程比对防止数据错误
     */
    public void displayUserInfo(final TextView nameTv, long uid, final Object tag)
    {
        // This checks memory only; a miss takes the asynchronous path below.
        User user = UCUserCacheManager.getInstance().userInfoFromMemoryWithUid(uid);

        if(user == null){
            User u = new User(uid);
            nameTv.setText(UserHelper.getUserDisplayName(u));
            final long userId = uid;
            Observable.create(new Observable.OnSubscribe<User>() {
                @Override
                public void call(Subscriber<? super User> subscriber) {
                    try {

                        // If the synchronous fetch throws DaoException, neither onNext nor
                        // onCompleted is emitted, so the placeholder name stays.
                        subscriber.onNext(UCUserCacheManager.getInstance().userInfoSyncWithUid(userId));
                        subscriber.onCompleted();

                    } catch (DaoException e) {
                        e.printStackTrace();
                    }

                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<User>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(User user) {
                    // With a null tag the result is always applied. Otherwise the view's current
                    // tag must still equal the one passed in, so a reused row now showing another
                    // user is not overwritten.
                    if (tag == null)
                    {
                        nameTv.setText(UserHelper.getUserDisplayName(user));
                    } else if (nameTv.getTag() != null && nameTv.getTag().equals(tag))
                    {
                        nameTv.setText(UserHelper.getUserDisplayName(user));
                    }
                }
            });

        }else{
            nameTv.setText(UserHelper.getUserDisplayName(user));
        }

    }

    /**
     * 获取当前登录帐号UserId
     * @return  当前登录帐号UserId
     */
    public long getCurrentUserUid() {
        // Stays 0 if reading the current account throws AccountException.
        long currentUserId = 0;
        try {
            currentUserId = UCManager.getInstance().getCurrentUser().getUserInfo().getUid();

        } catch (AccountException e) {
            e.printStackTrace();
        }
        return currentUserId;
    }


}
