/*
 * The callbacks through which the my-meet presenter drives its screen. Mutual love and the love-me
 * count each have their own loading, empty, error, show and complete callbacks, which let the two
 * loads report separately. The rest covers toasts, the avatar and photo, the exit dialog and the
 * home page.
 */
package com.nd.photomeet.ui.view.impl;

import android.support.annotation.StringRes;

import com.nd.photomeet.sdk.entity.UserInfo;
import com.nd.photomeet.ui.base.view.MVPView;

import java.util.List;

/**
 * The my-meet screen as MyMeetPresenter drives it.
 */
public interface MyMeetView extends MVPView {
    void showMutualLoveCount(int count);

    void emptyMutualLove();

    void errorLoadMutualLove(String errorMsg);

    void loadAllMutualLoveData();

    void completeLoadMutualLove();

    void showMutualLove(List<UserInfo> mutualLoveInfos);

    void completeLoadLoveMeCount();

    void emptyLoveMeCount();

    void showLoveMeCount(int count);

    void errorLoadLoveMeCount(String errorMsg);

    void saveNewData(String key);

    void informEmpty();

    void showInformExitDialog();

    void gotoHomePage(UserInfo info);

    void loadingLoveMeCount();

    void loadingMutualLove();

    void toast(@StringRes int resId);

    void toast(String message);

    void showLoadingAvatar();

    void hideLoadingAvatar();

    void showPhoto(String dentryId);

    void showMoreMutualLove();
}
