package com.nd.android.voteui.module.detail.view;

import com.nd.android.votesdk.bean.VoteAttrInfo;

/**
 * The attribute picker as VoteAttrPresenter sees it.
 */
public interface IVoteAttrView {
    void showProgress();

    void hideProgress();

    /**
     * @param forward true when the choices are those of the next level, false when of the level
     *                gone back to
     */
    void onGetVoteAttrInfo(VoteAttrInfo attrInfo, boolean isSuccessful, boolean forward);
}
