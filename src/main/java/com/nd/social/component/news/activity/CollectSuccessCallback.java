/*
 * Handles the result of a request to add a news item to the favourites, mirroring the cancel
 * callback. On success it toasts, switches the collect menu to the pressed icon and keeps the
 * returned FavoriteInfo on the activity. On failure it restores the normal icon, and in both cases
 * it re-enables the menu item.
 */
package com.nd.social.component.news.activity;

import android.widget.Toast;

import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.component.news.collect.CollectActions;
import com.nd.social.news.R;

import utils.CollectUtils;

/**
 * 添加收藏的回调
 */
class CollectSuccessCallback implements CollectActions.CollectListener {
    final NewsDetailActivity activity;

    CollectSuccessCallback(NewsDetailActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCollectResult(CollectUtils.FavoriteInfo info, boolean res) {
        if (res) {
            Toast.makeText(activity, R.string.news_collect_suc, Toast.LENGTH_SHORT).show();
            activity.mCollectMenu.setIcon(CommonSkinUtils.getDrawable(activity, R.drawable.general_top_icon_collection_pressed));
            // The info delivered with a successful result is stored, so the activity holds the
            // record of the collected item.
            activity.mFavoriteInfo = info;
        } else {
            activity.mCollectMenu.setIcon(CommonSkinUtils.getDrawable(activity, R.drawable.general_top_icon_collection_normal));
        }
        // This runs on both branches, so a result of either kind leaves the menu item tappable
        // again.
        activity.mCollectMenu.setEnabled(true);
    }
}
