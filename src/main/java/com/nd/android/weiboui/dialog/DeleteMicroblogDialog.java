/*
 * Shows a confirm/cancel dialog for deleting one post by id. On confirm, the microblog service
 * deletes the post inside a Single. Success broadcasts the id and, for a detail screen hosted by
 * an Activity, finishes that screen. A DaoException from the service ends in a toast of its
 * message instead. Cancel has no callback attached, so it never reaches the service.
 */
package com.nd.android.weiboui.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.WeiboBroadcasts;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.utils.common.ToastUtil2;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Asks to delete the user's post; deleting tells the lists (the tweet-id refresh broadcast) and,
 * on a detail screen, closes it.
 */
public class DeleteMicroblogDialog {
    private final Context context;
    private final String id;
    /**
     * Closing the screen after a delete needs this flag true and the context to be an Activity.
     */
    private final boolean isDetail;

    public DeleteMicroblogDialog(Context context, String id, boolean isDetail) {
        this.context = context;
        this.id = id;
        this.isDetail = isDetail;
    }

    /**
     * Each call builds and shows a new dialog; the same instance can be shown again for the same
     * id.
     */
    public void show() {
        new MaterialDialog.Builder(context)
                .title(R.string.weibo_delete_weibo)
                .positiveText(R.string.weibo_confirm)
                .negativeText(R.string.weibo_cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The service is asked off the main thread; the answer comes back on it.
                        Single.create(new Single.OnSubscribe<Object>() {
                            @Override
                            public void call(SingleSubscriber<? super Object> subscriber) {
                                try {
                                    // A DaoException thrown here is passed to onError, so the
                                    // failure reaches the subscriber's onError as well.
                                    MicroblogManager.INSTANCE.getMicroBlogService().deleteMicroblog(id);
                                    // The emitted value is the id, but onSuccess ignores it and
                                    // reads the field.
                                    subscriber.onSuccess(id);
                                } catch (DaoException e) {
                                    subscriber.onError(e);
                                }
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new SingleSubscriber<Object>() {
                                    @Override
                                    public void onSuccess(Object deleted) {
                                        // The broadcast goes out on every success, whether the
                                        // dialog came from a list or a detail screen, and before
                                        // any finish.
                                        WeiboBroadcasts.sendTweetIdRefresh(context, id);
                                        // A non-Activity context cannot be finished, so the check
                                        // skips the cast rather than risking a ClassCastException.
                                        if (isDetail && context instanceof Activity) {
                                            ((Activity) context).finish();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable error) {
                                        // Shows the exception's own message, unchanged, as the
                                        // only sign that the delete failed.
                                        ToastUtil2.show(context, error.getMessage());
                                    }
                                });
                    }
                }).build().show();
    }
}
