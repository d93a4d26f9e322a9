/*
 * Toggles a post's favourite state: an existing favourite is cancelled by its id, otherwise one is
 * added pointing at the post's detail page. On either failure a toast is shown and the method
 * returns without a broadcast or onFinish. On success it broadcasts the post's new state, then
 * calls onFinish.
 */
package com.nd.android.weiboui;

import android.app.Activity;
import android.content.Context;

import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.common.ToastUtil2;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.weibo.FavoriteProvider;

import utils.CollectUtils;

/**
 * Adds a post to the user's favourites at the favourites component, or removes it when it is
 * one; the views of the post apply it (the favourite refresh broadcast), then onFinish.
 */
public abstract class CollectAction {

    public abstract void onFinish();

    public void execute(Context context, MicroblogInfoExt microblog) {
        FavoriteInfo favorite = microblog.getFavoriteInfo();
        // The state read before the call decides the direction.
        if (favorite.isFavorite()) {
            if (!CollectUtils.cancelFavorite(favorite.getFavId())) {
                ToastUtil2.show(context, context.getString(R.string.weibo_collect_failed));
                return;
            }
        } else {
            Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
            CollectUtils.FavoriteInfo added = CollectUtils.doFavorite(activity, FavoriteProvider.BIZ_CODE, microblog.getId(),
                    context.getString(R.string.weibo_collect_source), "", MicroblogNavigator.WEIBO_PAGES
                            + "microblogDetail?tid=" + microblog.getId(), "", microblog.getContent(), "", 0, "", true, 100);
            if (added == null) {
                ToastUtil2.show(context, context.getString(R.string.weibo_collect_failed));
                return;
            }
            // Keeps the new id on the post so that a later tap can cancel this favourite.
            favorite.setFavId(added.getFavId());
        }
        // The negation of isFavorite is what gets broadcast as the post's new state.
        WeiboBroadcasts.sendFavoriteStateRefresh(context, microblog.getId(), !favorite.isFavorite());
        onFinish();
    }
}
