/*
 * The callbacks through which the encounter presenter drives its screen: messages, the loading
 * animation, moving to the next image, like and match results, and the exit dialog. The view also
 * hands back its image list and user id, and it receives the peer image list and swipe lock.
 */
package com.nd.photomeet.ui.view.impl;

import android.support.annotation.StringRes;

import com.nd.photomeet.sdk.entity.AnonymUser;
import com.nd.photomeet.sdk.entity.PeerImageList;
import com.nd.photomeet.ui.base.view.MVPView;
import com.nd.photomeet.ui.customview.SwipeLockViewPager;

import java.util.List;

/**
 * The encounter screen as EncounterPresenter drives it.
 */
public interface EncounterView extends MVPView {
    void showMessage(@StringRes int resId);

    void showMessage(String message);

    void showLoadingAnimation();

    void hideLoadingAnimation();

    void goToNextImage();

    /**
     * Reports a match with the photo's dentry id and the matched user's id.
     */
    void matchSuccess(String dentryId, long userId);

    void animateLikeAction();

    void showInformExitDialog();

    void getAndDisplayImage(String dentryId);

    /**
     * The presenter reads the current list back from the view, so the view owns it after
     * setImageListData.
     */
    List<AnonymUser> getImageListData();

    long getUid();

    void disableLikeButton(boolean isDisable);

    void setPeerImagesSwipeLockDirection(SwipeLockViewPager.SwipeLockDirection lockDirection);

    void setImageListData(PeerImageList peerImageList);
}
