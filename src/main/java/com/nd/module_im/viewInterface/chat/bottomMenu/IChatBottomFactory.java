package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.support.v4.app.Fragment;

/** Which tools the chat screen's input bar offers in this conversation. */
public interface IChatBottomFactory {
    void initFactory(Fragment fragment);

    boolean isAllowJobFind();

    boolean isAllowCheckIn();

    boolean isAllowApproval();

    boolean isAllowBackStage();

    boolean isAllowSchedule();

    boolean isAllowCalling();

    boolean isAllowBlackBoard();
}
