package com.nd.android.voteui.module.detail.view;

import com.nd.android.votesdk.bean.VoteInfo;

import utils.CollectUtils;

/**
 * The vote detail screen as VoteDetailPresenter sees it.
 */
public interface IVoteDetailView {
    /** The vote's favourite state, null when it is not a favourite. */
    void onGeCollectionCallback(CollectUtils.FavoriteInfo info);

    void onDoCollectionCallback(CollectUtils.FavoriteInfo info, boolean isSuccess);

    void onCancelCollectionCallback(CollectUtils.FavoriteInfo info, boolean isSuccess);

    /** The vote as the page's request read it. */
    void updateVoteStatus(VoteInfo voteInfo);
}
