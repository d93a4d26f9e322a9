/*
 * Fetches birthday users off the main thread and either hands them to a view callback or, for a
 * given date, stores avatar rows and starts avatar downloads. Each fetch is an Rx observable
 * subscribed on the io scheduler and observed on the main thread, and it is added to the shared
 * CompositeSubscription that unsubscribe() releases. Avatar loads go through the image loader. The
 * inner listener marks a row as downloaded on success; on failure it retries with loadUserAvatar,
 * whose listener saves the loaded URI with state 1.
 */
package com.nd.module_birthdaywishes.presenter.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.nd.module_birthdaywishes.R;
import com.nd.module_birthdaywishes.common.utils.ErrorMessageHelper;
import com.nd.module_birthdaywishes.common.utils.SubscriptionUtils;
import com.nd.module_birthdaywishes.common.utils.image.BaseImageLoadingListener;
import com.nd.module_birthdaywishes.common.utils.image.BirthdayImageLoader;
import com.nd.module_birthdaywishes.db.BirthdayWishesDbHelper;
import com.nd.module_birthdaywishes.presenter.BirthdayWishesView;
import com.nd.module_birthdaywishes.controller.common.BirthdayWishesFactory;
import com.nd.module_birthdaywishes.model.BirthdayWishesAvatar;
import com.nd.module_birthdaywishes.model.BirthdayWishesUser;
import com.nd.module_birthdaywishes.model.BirthdayWishesUsers;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ResourceException;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 生日寿星列表P层实现
 */
public class BirthdayWishesUsersPresenter implements BirthdayWishesView {
    // 视图回调
    public BirthdayWishesView.UsersCallback view;
    // 订阅对象
    public CompositeSubscription subscriptions;

    public BirthdayWishesUsersPresenter(BirthdayWishesView.UsersCallback view) {
        this.view = view;
        // The field is still null at this point, and both load methods add their subscriptions to
        // whatever this returns.
        this.subscriptions = SubscriptionUtils.ensureSubscription(subscriptions);
    }

    @Override
    public void unsubscribe() {
        // Releases the fetches added by the load methods, so their actions no longer reach the
        // view callback.
        SubscriptionUtils.unsubscribe(subscriptions);
    }

    @Override
    public void loadBirthdayUsers(final Context context) {
        // Loading is switched on before subscribing, and both actions below switch it off again,
        // on success and on error alike.
        view.showLoading(true);
        subscriptions.add(
                Observable.create(new Observable.OnSubscribe<BirthdayWishesUsers>() {
                    private BirthdayWishesUsers result = null;
                    @Override
                    public void call(Subscriber<? super BirthdayWishesUsers> subscriber) {
                        try {
                            // 获取生日寿星用户
                            result = BirthdayWishesFactory.instance.getTaskBirthdayOperator().getBirthdayUsers();
                            // A null result and a result that isAvailable() rejects both become
                            // errors carrying a localized message, so the error action can show
                            // that text directly.
                            if (result == null) {
                                subscriber.onError(new Throwable(context.getString
                                        (R.string.birthdaywishes_get_birthday_users_fail)));
                            } else {
                                if (result.isAvailable()) {
                                    subscriber.onNext(result);
                                } else {
                                    subscriber.onError(new Throwable(context.getString
                                            (R.string.birthdaywishes_get_birthday_users_empty)));
                                }
                            }
                        } catch (ResourceException e) {
                            Log.e("BWUsersPresenterImpl", "getBirthdayUsers: ", e);
                            subscriber.onError(e);
                        } finally {
                            // In finally, onCompleted follows either onNext or onError; Rx ignores
                            // it after onError, and after onNext it ends the stream.
                            subscriber.onCompleted();
                        }
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<BirthdayWishesUsers>() {
                            @Override
                            public void call(BirthdayWishesUsers users) {
                                view.showLoading(false);
                                if (users != null) {
                                    view.showUsers(users);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                view.showLoading(false);
                                // The message is chosen in order: the helper's text for the
                                // throwable, then the throwable's own message, then the generic
                                // fetch-failure string. For example, a throwable for which the
                                // helper returns nothing and which has no message of its own shows
                                // the generic string.
                                String errMsg = ErrorMessageHelper.getErrorMessage(context, throwable);
                                if(TextUtils.isEmpty(errMsg) && !TextUtils.isEmpty(throwable.getMessage())) {
                                    errMsg = throwable.getMessage();
                                }
                                if(TextUtils.isEmpty(errMsg)) {
                                    errMsg = context.getString(R.string.birthdaywishes_get_birthday_users_fail);
                                }
                                if(!TextUtils.isEmpty(errMsg)) {
                                    view.showError(errMsg);
                                }
                            }
                        }));
    }

    /**
     * 下载某天生日用户头像
     * @param context
     * @param users
     */
    public void downloadAvatarsForUsers(final Context context, BirthdayWishesUsers users) {
        // Returns early on a null or empty list; otherwise each user's avatar load starts on its
        // own and reports back through AvatarLoadListener.
        if(users == null || users.getItems() == null || users.getItems().isEmpty()) {
            return;
        }

        // With no scheduler attached, Observable.from emits synchronously on the calling thread,
        // which is the main thread when called from the success action below; the empty
        // onCompleted and onError mean nothing runs after the loop.
        Observable.from(users.getItems()).subscribe(new Subscriber<BirthdayWishesUser>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onNext(BirthdayWishesUser user) {
                //下载头像
                BirthdayImageLoader.getInstance().configure(context, null)
                        .loadAvatar(user.getUser_id(), new AvatarLoadListener(context, user.getUser_id()));
            }
        });
    }

    /**
     * Builds one row per non-null user, skipping null entries. Each row holds the URL the image
     * loader builds for that id and state 0, which the listeners later set to 1. The update_time
     * is the bless day, or an empty string when there is no bless info. All rows are saved in a
     * single call.
     */
    private void saveAvatars(BirthdayWishesUsers users) {
        List<BirthdayWishesAvatar> avatars = new ArrayList<>();
        for(BirthdayWishesUser user : users.getItems()) {
            if(user == null) {
                continue;
            }
            BirthdayWishesAvatar avatar = new BirthdayWishesAvatar();
            avatar.setUser_id(user.getUser_id());
            avatar.setAvatar_url(BirthdayImageLoader.getInstance().buildAvatarUrl(user.getUser_id()));
            avatar.setDownload_state(0);
            avatar.setUpdate_time(user.getBless_info() == null ? "" : user.getBless_info().getBless_day());
            avatars.add(avatar);
        }

        // Uses the application context rather than a caller's context, since this runs inside map
        // on the io thread.
        BirthdayWishesDbHelper.saveAvatars(AppFactory.instance().getApplicationContext(), avatars);
    }

    @Override
    public void loadBirthdayUsersFor(final Context context, final String time) {
        // Unlike loadBirthdayUsers, this path never calls the view callback: a success starts
        // downloads, and an error is only logged.
        subscriptions.add(
                Observable.create(new Observable.OnSubscribe<BirthdayWishesUsers>() {
                    private BirthdayWishesUsers result = null;
                    @Override
                    public void call(Subscriber<? super BirthdayWishesUsers> subscriber) {
                        try {
                            // 获取指定时间的生日用户列表数据
                            result = BirthdayWishesFactory.instance.getTaskBirthdayOperator().getBirthdayUsersByDate(time);

                            if (result == null) {
                                subscriber.onError(new Throwable(context.getString
                                        (R.string.birthdaywishes_get_birthday_users_fail)));
                            } else {
                                if (result.isAvailable()) {
                                    subscriber.onNext(result);
                                } else {
                                    subscriber.onError(new Throwable(context.getString
                                            (R.string.birthdaywishes_get_birthday_users_empty)));
                                }
                            }
                        } catch (ResourceException e) {
                            Log.e("BWUsersPresenterImpl", "getBirthdayUsers: ", e);
                            subscriber.onError(e);
                        } finally {
                            subscriber.onCompleted();
                        }
                    }
                }).map(new Func1<BirthdayWishesUsers, BirthdayWishesUsers>() {
                    @Override
                    public BirthdayWishesUsers call(BirthdayWishesUsers birthdayWishesUsers) {
                        if(birthdayWishesUsers != null) {
                            // 保存头像到数据库
                            saveAvatars(birthdayWishesUsers);
                        }
                        return birthdayWishesUsers;
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<BirthdayWishesUsers>() {
                            @Override
                            public void call(BirthdayWishesUsers users) {
                                if (users != null) {
                                    //下载某天生日用户头像
                                    downloadAvatarsForUsers(context, users);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Uses the same fallback as the other load, minus the generic
                                // string; the message is only logged, so it may be empty.
                                String errMsg = ErrorMessageHelper.getErrorMessage(context, throwable);
                                if(TextUtils.isEmpty(errMsg) && !TextUtils.isEmpty(throwable.getMessage())) {
                                    errMsg = throwable.getMessage();
                                }

                                Log.e("BWUsersPresenterImpl", "getBirthdayUsers: " + errMsg);
                            }
                        }));
    }

    @Override
    public void downloadAvatars(final Context context, List<BirthdayWishesAvatar> avatars) {
        // Loads avatars the same way as downloadAvatarsForUsers, but starts from stored avatar
        // rows instead of fetched users.
        if(avatars == null || avatars.isEmpty()) {
            return;
        }

        Observable.from(avatars).subscribe(new Subscriber<BirthdayWishesAvatar>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BirthdayWishesAvatar avatar) {
                //下载头像
                BirthdayImageLoader.getInstance().configure(context, null)
                        .loadAvatar(avatar.getUser_id(), new AvatarLoadListener(context, avatar.getUser_id()));

            }
        });
    }

    /**
     * 头像加载监听器
     */
    private class AvatarLoadListener extends BaseImageLoadingListener {
        /**
         * The context is kept for the retry, which needs it to configure the loader.
         */
        private Context context;
        private String userId;

        /**
         * 构造函数
         * @param context 运行环境
         * @param userId 用户ID
         */
        AvatarLoadListener(Context context, String userId) {
            this.context = context;
            this.userId = userId;
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // 更新下载状态
            BirthdayWishesDbHelper.updateDownloadState(AppFactory.instance().getApplicationContext(), userId, 1);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            // Without a user id there is no row to update, so a failed load is not retried.
            if(TextUtils.isEmpty(userId)) {
                return;
            }

            // 再次下载
            BirthdayImageLoader.getInstance().configure(context, null)
                    .loadUserAvatar(userId, new AvatarSaveListener(userId));
        }
    }

    /**
     * 头像保存监听器
     */
    private class AvatarSaveListener extends BaseImageLoadingListener {

        private String userId;

        /**
         * 构造函数
         * @param userId 用户ID
         */
        public AvatarSaveListener(String userId) {
            this.userId = userId;
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // 更新状态
            BirthdayWishesDbHelper.updateAvatarUrlAndState(AppFactory.instance().getApplicationContext(),
                    userId, imageUri, 1);
        }
    }
}
