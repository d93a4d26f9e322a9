package com.nd.android.weiboui.business;

import android.app.Activity;
import android.content.Context;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.RewardInfo;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.weibo.CurrentUser2;

/**
 * Rewards of posts: the line a card shows, rewarding (the weibo component's reward page), and
 * counting the user among a post's rewarders once the reward went through.
 */
public enum RewardManager {
    INSTANCE;

    public static final String TAG = "RewardManager";
    public static final String REWARD_PAGE = "cmp://com.nd.social.weibo/reward";

    public boolean isRewardSupported() {
        return true;
    }

    /** "3 rewarded: 12 flowers, 50 emoney", or "Reward" when nobody has yet. */
    public static String getRewardText(Context context, MicroblogInfoExt microblog) {
        RewardInfo reward = microblog.getRewardInfo();
        if (reward == null || reward.getUserCount() == 0) {
            return context.getString(R.string.weibo_reward);
        }
        return context.getString(R.string.weibo_format_reward, reward.getUserCount(), reward.getFlower(), reward.getEmoney());
    }

    /** Opens the reward page for the post in that currency (flower, emoney). */
    public void doReward(Activity activity, MicroblogInfoExt microblog, String currency, int requestCode) {
        AppFactory.instance().goPage(activity, REWARD_PAGE + "?tid=" + microblog.getId() + "&uid=" + microblog.getUid()
                + "&currency=" + currency + "&request_code=" + requestCode);
    }

    /** Opens the reward page for the post, in the currency the user picks there. */
    public void doReward(Activity activity, MicroblogInfoExt microblog, int requestCode) {
        doReward(activity, microblog, "", requestCode);
    }

    /** Counts the user among the post's rewarders (once). */
    public void addCurUserToRewardList(MicroblogInfoExt microblog) {
        if (microblog.getRewardInfo() == null) {
            microblog.setRewardInfo(new RewardInfo());
        }
        RewardInfo reward = microblog.getRewardInfo();
        if (!reward.getUids().contains(CurrentUser2.getUid())) {
            reward.getUids().add(CurrentUser2.getUid());
            reward.setUserCount(reward.getUserCount() + 1);
        }
    }
}
