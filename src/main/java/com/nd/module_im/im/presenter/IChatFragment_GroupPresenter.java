package com.nd.module_im.im.presenter;

import android.view.Menu;

import java.util.ArrayList;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.level.db.GroupLevelInfo;
import nd.sdp.android.im.sdk.im.conversation.AtMeInfo;

/** Presenter contract of the group chat: the group's space, level and members besides the chat's. */
public interface IChatFragment_GroupPresenter extends IChatFragmentPresenter {
    void addGroupZoneMenuItem(Menu menu);

    void getUpgradeLevelInfo();

    void loadGroupMember();

    void setGetNameSubNull();

    /** What the group presenter calls on the group chat screen besides the chat's calls. */
    interface IView extends IChatFragmentPresenter.IView {
        void setGroupName(String name);

        void refreshListViewWithScroll();

        void initTipOperator(ArrayList<AtMeInfo> atMsgList);

        void onGroupLevelChange(Group group, GroupLevelInfo levelInfo);
    }
}
