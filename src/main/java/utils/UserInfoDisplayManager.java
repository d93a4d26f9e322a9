/*
 * Looks up a user record by uid and shows it in Android views, first from an in-memory cache and
 * otherwise through a blocking lookup. getUserInfoObservable emits the cached user; on a miss it
 * emits null, then the looked-up user or an error. displayUserInfo and displayUserMoreInfo run
 * that lookup on an IO thread and handle results on the main thread, treating a null emission as
 * "show the default". So on a cache miss the view shows a placeholder first and is then updated.
 * displayUserName uses displayUserInfo with the uid itself as the placeholder, and one eagerly
 * created instance is shared through getInstance.
 */
package utils;

import android.view.View;
import android.widget.TextView;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.utils.UCUserCacheManager;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserInfoDisplayManager {
    private static UserInfoDisplayManager ourInstance = new UserInfoDisplayManager();

    private UserInfoDisplayManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static UserInfoDisplayManager getInstance() {
        return ourInstance;
    }

    /**
     * On a cache hit this emits the user and completes; on a miss it emits null, then either the
     * looked-up user and completion, or a DaoException through onError.
     */
    public static Observable<User> getUserInfoObservable(final long uid) {
        return Observable.create(new Observable.OnSubscribe<User>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super User> subscriber) {
                User user = UCUserCacheManager.getInstance().userInfoFromMemoryWithUid(uid);
                if (user != null) {
                    subscriber.onNext(user);
                    subscriber.onCompleted();
                } else {
                    // Emitting null before the blocking lookup lets subscribers show a default at
                    // once instead of leaving the view blank while waiting.
                    subscriber.onNext(null);
                    try {
                        // This lookup blocks, which is why both callers subscribe on
                        // Schedulers.io().
                        user = UCUserCacheManager.getInstance().userInfoSyncWithUid(uid);
                        subscriber.onNext(user);
                        subscriber.onCompleted();
                    } catch (DaoException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }
        });
    }

    /**
     * 显示用户信息
     */
    public void displayUserInfo(final TextView textView, long uid, final String defaultDisplay, final OnShowUserDisplayNameListener onShowUserDisplayNameListener) {
        // Without a listener no display name can be produced, so no lookup is started.
        if (onShowUserDisplayNameListener == null) {
            return;
        }
        // The tag at call time identifies the request. If the view is reused with another tag
        // before results arrive, onNext drops them and stale names are not shown.
        final Object tag = textView.getTag();

        // call() runs on an IO thread, while onNext is delivered on the main thread where setText
        // is allowed.
        getUserInfoObservable(uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<User>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // Errors are ignored, so after a failed lookup the view keeps the default text
                    // set by the earlier null emission.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(User user) {
                        if (tag != null) {
                            if (textView.getTag() == null || !textView.getTag().equals(tag)) {
                                return;
                            }
                        }
                        if (user == null) {
                            textView.setText(defaultDisplay);
                        } else {
                            textView.setText(onShowUserDisplayNameListener.getDisplayName(user));
                        }
                    }
                });
    }

    /**
     * 通过内部实现，设置更多User信息
     */
    public void displayUserMoreInfo(final View view, long uid, final OnGetUserInfoListener onGetUserInfoListener) {
        // Unlike displayUserInfo, no view tag is compared, so every emission reaches the listener.
        if (onGetUserInfoListener == null) {
            return;
        }

        getUserInfoObservable(uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<User>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(User user) {
                        if (user == null) {
                            onGetUserInfoListener.setDefaultDisplay(view);
                        } else {
                            onGetUserInfoListener.getUserInfo(view, user);
                        }
                    }
                });
    }

    /**
     * 显示用户名
     */
    public void displayUserName(TextView view, final long uid) {
        // For example, uid 10086 shows "10086" until the user's display name arrives.
        final String defaultDisplay = uid + "";
        displayUserInfo(view, uid, defaultDisplay, new OnShowUserDisplayNameListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String getDisplayName(User user) {
                return user != null ? UserHelper.getUserDisplayName(user) : defaultDisplay;
            }
        });
    }

    /**
     * Both callbacks run on the main thread: setDefaultDisplay for the null emission on a cache
     * miss, getUserInfo for each loaded user.
     */
    public interface OnGetUserInfoListener {
        void getUserInfo(View view, User user);

        void setDefaultDisplay(View view);
    }

    public interface OnShowUserDisplayNameListener {
        String getDisplayName(User user);
    }
}
