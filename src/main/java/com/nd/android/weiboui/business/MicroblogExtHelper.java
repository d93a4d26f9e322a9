package com.nd.android.weiboui.business;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.WeiboBroadcasts;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.common.ToastUtil2;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * The secret of a post: its rule, whether the user follows the author, and the ways to unlock it
 * (follow the author, or reward the post).
 */
public final class MicroblogExtHelper {

    /** What a host screen tells the post views about its user and mode. */
    public interface DisplayRule {
        /** The screen shows posts in its own mode (article text even for plain posts). */
        boolean isEnabled();

        boolean isLoggedIn();

        boolean isFollowing();
    }

    private MicroblogExtHelper() {
    }

    public static MicroblogVisibility getVisibility(MicroblogInfoExt microblog) {
        return microblog.getVisibility();
    }

    public static boolean isFriend(MicroblogInfoExt microblog) {
        return microblog.isFriend();
    }

    /**
     * Asks the user to follow the author; following tells everyone (the follow-changed broadcast)
     * and then runs onFollowed, if any.
     */
    public static void showFollowDialog(final Context context, final long uid, final Runnable onFollowed) {
        new MaterialDialog.Builder(context)
                .content(context.getString(R.string.weibo_follow_to_see_secret, uid))
                .positiveText(R.string.weibo_follow)
                .negativeText(R.string.weibo_cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        final Handler mainHandler = new Handler(Looper.getMainLooper());
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    FriendshipUserManager.INSTANCE.follow(uid);
                                } catch (final DaoException e) {
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil2.show(context, e.getMessage());
                                        }
                                    });
                                    return;
                                }
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        WeiboBroadcasts.sendFollowChanged(context);
                                        if (onFollowed != null) {
                                            onFollowed.run();
                                        }
                                    }
                                });
                            }
                        }).start();
                    }
                }).build().show();
    }

    /** Rewards the post in the currency its secret asks for (reward_flower, reward_emoney). */
    public static void doRewardByType(Activity activity, MicroblogInfoExt microblog, String type, int requestCode) {
        RewardManager.INSTANCE.doReward(activity, microblog, "reward_emoney".equals(type) ? "emoney" : "flower", requestCode);
    }
}
