/*
 * Packages weibo events into Intents and broadcasts them, and applies received refresh intents to
 * a microblog. Most senders use LocalBroadcastManager, so only receivers registered with it in the
 * same process get them; the three refresh_local_microblog senders use Context.sendBroadcast
 * instead. Intents on the refresh_microblog action carry a tweet id and an integer
 * broadcast_action_type that selects the payload keys. applyRefreshIntent reads the same keys
 * back, so each sender and its branch there must agree on key names and type numbers.
 * sendMicroblogRefresh also starts a background sync of the post.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.RewardManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.CurrentUser2;

import java.io.Serializable;
import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WeiboBroadcasts {
    /**
     * Uses the application context held by CurrentUser2, so that context must be set before this
     * is called.
     */
    public static void sendPrivilegeConfigGet() {
        Intent intent = new Intent("com.nd.android.weibo.broadcast_privilege_config_get");
        LocalBroadcastManager.getInstance(CurrentUser2.appContext).sendBroadcast(intent);
    }

    public static void sendFollowChanged(Context context) {
        Intent intent = new Intent();
        intent.setAction("microblog_eventbus_key_follow_changed");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Overwrites the action of the caller's intent, so any extras the caller added travel with it.
     */
    public static void sendRewardChanged(Context context, Intent intent) {
        intent.setAction("microblog_eventbus_key_reward_changed");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * The comment extra is omitted when null, while the local creation time is always sent.
     */
    public static void sendCommentRefresh(Context context, MicroblogCommentExt comment, long localCreateTime) {
        Intent intent = new Intent("com.nd.android.weibo.refresh-local-comment");
        if (comment != null) {
            intent.putExtra("comment", comment);
        }
        intent.putExtra("localCreateAt", localCreateTime);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Does nothing unless the post exists and uses partitions. The type 10 broadcast goes out
     * before the sync starts, not after it finishes.
     */
    public static void sendMicroblogRefresh(final Context context, final MicroblogInfoExt ext) {
        if( (ext != null) && ext.isUsePartition() ) {
            Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
            intent.putExtra("broadcast_action_type", 10);
            intent.putExtra("tweet_id", ext.getId());
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

            // The sync runs on an io thread and its result is delivered on the main thread. Both
            // callbacks are empty, so neither success nor a DaoException has any visible effect.
            Single.create(new Single.OnSubscribe<Object>() {
                @Override
                public void call(SingleSubscriber<? super Object> singleSubscriber) {
                    try {
                        MicroblogManager.INSTANCE.getMicroBlogService().syncMicroblog(ext.getId());
                        singleSubscriber.onSuccess(null);
                    } catch (DaoException e) {
                        singleSubscriber.onError(e);
                    }
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleSubscriber<Object>() {

                        @Override
                        public void onSuccess(Object value) {

                        }

                        @Override
                        public void onError(Throwable error) {

                        }
                    });
        }
    }

    /**
     * Sent with Context.sendBroadcast, so receivers registered only through LocalBroadcastManager
     * do not get it. The scope extra is added even when null.
     */
    public static void sendLocalMicroblogRefresh(Context context, MicroblogInfoExt microblogInfoExt, long localCreateTime, MicroblogScope scope) {
        Intent intent = new Intent("com.nd.android.weibo.refresh_local_microblog");
        intent.putExtra("broadcast_action_type", 8);
        if (microblogInfoExt != null) {
            intent.putExtra("topicinfo", microblogInfoExt);
        }
        intent.putExtra("localCreateAt", localCreateTime);
        intent.putExtra("microblogScope", scope);
        context.sendBroadcast(intent);
    }

    /**
     * The cast throws ClassCastException unless the list's class implements Serializable, as
     * ArrayList does.
     */
    public static void sendScopeListRefresh(Context context, MicroblogInfoExt microblogInfoExt, List<MicroblogScope> scopeList) {
        Intent intent = new Intent("com.nd.android.weibo.refresh_local_microblog");
        intent.putExtra("broadcast_action_type", 6);
        intent.putExtra("topicinfo", microblogInfoExt);
        intent.putExtra("scopeList", (Serializable) scopeList);
        context.sendBroadcast(intent);
    }

    /**
     * A null postParam sends nothing; type 7 carries only the creation time and scope of the
     * pending post.
     */
    public static void sendPostParamRefresh(Context context, PostParam postParam) {
        if (postParam != null) {
            Intent intent = new Intent("com.nd.android.weibo.refresh_local_microblog");
            intent.putExtra("broadcast_action_type", 7);
            intent.putExtra("localCreateAt", postParam.getLocalCreateAt());
            intent.putExtra("microblogScope", postParam.getScope());
            context.sendBroadcast(intent);
        }
    }

    /**
     * Type 3 carries only the tweet id. applyRefreshIntent has no branch for it and returns true
     * without changing the post.
     */
    public static void sendTweetIdRefresh(Context context, String tweetId) {
        Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
        intent.putExtra("broadcast_action_type", 3);
        intent.putExtra("tweet_id", tweetId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Type 1; passing -1 makes the receiver increment the comment count instead of setting it.
     */
    public static void sendCommentNumRefresh(Context context, String tweetId, int newValue) {
        Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
        intent.putExtra("broadcast_action_type", 1);
        intent.putExtra("tweet_id", tweetId);
        intent.putExtra("comment_num", newValue);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Type 13; passing -1 leaves the receiver's share count unchanged.
     */
    public static void sendShareNumRefresh(Context context, String tweetId, int newValue, boolean forceRefresh) {
        Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
        intent.putExtra("broadcast_action_type", 13);
        intent.putExtra("tweet_id", tweetId);
        intent.putExtra("share_num", newValue);
        intent.putExtra("force_refresh", forceRefresh);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendInfoRefresh(Context context, String tweetId, MicroblogInfoExt microInfoExt) {
        Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
        intent.putExtra("broadcast_action_type", 11);
        intent.putExtra("tweet_id", tweetId);
        intent.putExtra("MicroBlogInfoExt", microInfoExt);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Passing -1 leaves favorite_num out, so applyRefreshIntent adjusts the stored count by one
     * instead of setting it.
     */
    public static void sendFavoriteStateRefresh(Context context, String tweetId, boolean isFavorite) {
        sendFavoriteRefresh(context, tweetId, isFavorite, -1);
    }

    /**
     * Type 14; both the count and the state are sent so the receiver can compare each one.
     */
    public static void sendTreadRefresh(Context context, String tweetId, boolean isTread, int newValue) {
        Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
        intent.putExtra("broadcast_action_type", 14);
        intent.putExtra("tweet_id", tweetId);
        intent.putExtra("tread_num", newValue);
        intent.putExtra("tread_state", isTread);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Type 0; forceRefresh makes the receiver apply the values even when they match what it
     * already has.
     */
    public static void sendLikeRefresh(Context context, String tweetId, boolean isLike, int newValue, boolean forceRefresh) {
        Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
        intent.putExtra("broadcast_action_type", 0);
        intent.putExtra("tweet_id", tweetId);
        intent.putExtra("like_num", newValue);
        intent.putExtra("is_like", isLike);
        intent.putExtra("force_refresh", forceRefresh);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 把刷新广播中的数据应用到微博上
     * @param microblogInfoExt
     * @param intent
     * @return 没有变化时为false
     */
    public static boolean applyRefreshIntent(MicroblogInfoExt microblogInfoExt, Intent intent) {
        // A null microblog returns false before the intent is read.
        if (microblogInfoExt == null) {
            return false;
        }

        // Stays true for every type that does not set it false. This includes types with no branch
        // here (such as 3 and 10) and branches that change nothing, such as type 13 without a
        // share_num.
        boolean result = true;
        // A missing type reads as 0 and is handled as a like refresh.
        int refreshType = intent.getIntExtra("broadcast_action_type", 0);
        if (refreshType == 1) {
            int newValue = intent.getIntExtra("comment_num", -1);
            // -1 means no count was sent, so the stored count is incremented, e.g. 5 becomes 6;
            // any other value replaces it.
            if (newValue == -1) {
                microblogInfoExt.getObjectCount().setComment(microblogInfoExt.getObjectCount().getComment() + 1);
            } else {
                microblogInfoExt.getObjectCount().setComment(newValue);
            }
        } else if (refreshType == 2) {
            // Same rule for forwards: a missing forward_num increments the retweet count by one.
            int newValue = intent.getIntExtra("forward_num", -1);
            if (newValue == -1) {
                microblogInfoExt.setRetweetNum(microblogInfoExt.getRetweetNum() + 1);
            } else {
                microblogInfoExt.setRetweetNum(newValue);
            }

        } else if (refreshType == 4 ) {
            // 获取了新评论
            microblogInfoExt.getObjectCount().setComment(microblogInfoExt.getObjectCount().getComment() + 1);

        } else if (refreshType == 0) {
            // Like refresh: the counters are rewritten only when forced or when the count or the
            // liked state differs; otherwise the method returns false.
            boolean isLike = intent.getBooleanExtra("is_like", false);
            int newValue = intent.getIntExtra("like_num", -1);
            // No sender here puts praise_already. Without it, a like adds one to the
            // already-praised count (2 becomes 3), and an unlike resets it to 0.
            int praiseAlreadyValue = intent.getIntExtra("praise_already", -1);
            boolean forceRefrsh = intent.getBooleanExtra("force_refresh", false);
            CmtIrtObjectCounter praiseInfo = microblogInfoExt.getObjectCount();
            if (forceRefrsh ||
                    (praiseInfo.getPraise() != newValue) ||
                    (praiseInfo.isPraised() != isLike)) {
                praiseInfo.setPraise(newValue);
                if (praiseAlreadyValue > -1) {
                    praiseInfo.setPraisedAlready(praiseAlreadyValue);
                } else {
                    if (isLike) {
                        praiseInfo.setPraisedAlready(praiseInfo.getPraisedAlready() + 1);
                    } else {
                        praiseInfo.setPraisedAlready(0);
                    }
                }
                microblogInfoExt.getObjectCount().setPraised(isLike);
            } else {
                result = false;
            }
        }else if (14 == refreshType) {
            boolean isTread = intent.getBooleanExtra("tread_state", false);
            // A missing tread count reads as 0 here, not -1.
            int newValue = intent.getIntExtra("tread_num", 0);

            CmtIrtObjectCounter treadInfo = microblogInfoExt.getObjectCount();
            // Changed only when the count or the state differs; equal values make the method
            // return false.
            if (treadInfo.getTread() != newValue || treadInfo.isTread() != isTread) {
                treadInfo.setTread(newValue);
                treadInfo.setIsTread(isTread);
            } else {
                result = false;
            }
        } else if (refreshType == 9) {
            boolean isFavorite = intent.getBooleanExtra("is_favorite", false);
            int newValue = intent.getIntExtra("favorite_num", -1);
            FavoriteInfo favoriteInfo = microblogInfoExt.getFavoriteInfo();
            // An explicit count wins. Without one, the count moves by one only when the state
            // flips: a count of 7, not favorited, plus isFavorite true gives 8, while a repeated
            // favorite leaves 7.
            if (newValue != -1) {
                favoriteInfo.setCount(newValue);    // 优先
            } else if (favoriteInfo.isFavorite() != isFavorite)  {
                if (isFavorite) {
                    favoriteInfo.setCount(favoriteInfo.getCount() + 1L);
                } else {
                    favoriteInfo.setCount(favoriteInfo.getCount() - 1L);
                }
            }

            // The state is written in every case, and this branch always returns true.
            favoriteInfo.setIsFavorite(isFavorite);

        } else if( refreshType == 11 ) {                     // 带Praised信息
            CmtIrtObjectCounter praiseInfo = microblogInfoExt.getObjectCount();
            int oldPraisedAlready = praiseInfo.getPraisedAlready();
            int oldPraisedRemain = praiseInfo.getPraisedRemain();
            boolean old = praiseInfo.isPraised();
            int  oldValue = praiseInfo.getPraise();

            // Expects the full microblog serialized under MicroBlogInfoExt, as sendInfoRefresh
            // puts it. Its four praise fields are compared with the stored ones.
            MicroblogInfoExt microInfoExt = (MicroblogInfoExt) intent.getSerializableExtra("MicroBlogInfoExt");
            CmtIrtObjectCounter praiseInfoExt = microInfoExt.getObjectCount();
            int newPraisedAlready = praiseInfoExt.getPraisedAlready();
            int newPraisedRemain = praiseInfoExt.getPraisedRemain();
            boolean newValue =  praiseInfoExt.isPraised();
            int  newValue2 = praiseInfoExt.getPraise();

            // Any difference copies all four fields; identical values make the method return
            // false.
            if ((oldPraisedAlready != newPraisedAlready) || (newPraisedRemain != oldPraisedRemain) ||
                    (old != newValue) || (newValue2 != oldValue) ) {
                praiseInfo.setPraise(newValue2);

                praiseInfo.setPraisedRemain(newPraisedRemain);
                praiseInfo.setPraisedAlready(newPraisedAlready);
                praiseInfo.setPraised(newValue);

            } else {
                result = false;
            }

        } else if( refreshType == 13 ) {
            int newValue = intent.getIntExtra("share_num", -1);
            // -1 means no count was sent, and the stored share count stays as it is.
            if (newValue != -1) {
                microblogInfoExt.getObjectCount().setShared(newValue);
            }
        } else if(refreshType == 15){
            // A reward refresh adds the current user to the post's reward list through
            // RewardManager.
            RewardManager.INSTANCE.addCurUserToRewardList(microblogInfoExt);
        }

        return result;
    }

    public static void sendForwardTweetRefresh(Context context, MicroblogInfoExt ext) {
        Intent intent = new Intent("com.nd.android.weibo.refresh-forward-tweet");
        intent.putExtra("retweet", ext);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendRewardRefresh(Context context, String tweetId) {
        Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
        intent.putExtra("broadcast_action_type", 15);
        intent.putExtra("tweet_id", tweetId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Type 2; passing -1 makes the receiver increment the retweet count instead of setting it.
     */
    public static void sendForwardNumRefresh(Context context, String tweetId, int newValue) {
        Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
        intent.putExtra("broadcast_action_type", 2);
        intent.putExtra("tweet_id", tweetId);
        intent.putExtra("forward_num", newValue);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    /**
     * The favorite count is sent only when non-negative. A negative value lets the receiver derive
     * the count from the state change.
     */
    public static void sendFavoriteRefresh(Context context, String tweetId, boolean isFavorite, int newValue) {
        Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
        intent.putExtra("broadcast_action_type", 9);
        intent.putExtra("tweet_id", tweetId);
        if (newValue >= 0) {
            intent.putExtra("favorite_num", newValue);
        }
        intent.putExtra("is_favorite", isFavorite);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Type 4 carries no count, and applyRefreshIntent adds one to the comment count.
     */
    public static void sendNewCommentRefresh(Context context, String tweetId) {
        Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
        intent.putExtra("broadcast_action_type", 4);
        intent.putExtra("tweet_id", tweetId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
