/*
 * The callbacks through which the we-meet presenter drives its pager: the first page and later
 * pages of users, the total count the view keeps, the page indicator and current info, and
 * navigation to a user's home page or chat.
 */
package com.nd.photomeet.ui.view.impl;

import android.support.annotation.StringRes;

import com.nd.photomeet.sdk.entity.UserInfo;
import com.nd.photomeet.ui.base.view.MVPView;

import java.util.List;

/**
 * The we-meet pager as WeMeetPresenter drives it.
 */
public interface WeMeetView extends MVPView {
    /**
     * The total is stored in the view and read back by the presenter.
     */
    int getTotalMount();

    void setTotalMount(int totalMount);

    void loadAllData();

    void loadDataSuccess(List<UserInfo> list);

    void loadNextPageSuccess(List<UserInfo> list);

    void toHomePage(String userId);

    void startChat(String userId);

    void showCurrentIndicator(String indicator);

    void showCurrentInfo(UserInfo info);

    void toast(@StringRes int strId);

    void toast(String str);
}
