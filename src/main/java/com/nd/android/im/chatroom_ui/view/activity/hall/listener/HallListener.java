package com.nd.android.im.chatroom_ui.view.activity.hall.listener;

/** The hall screen's side of a tab's loading: it shows a busy line while a load runs. */
public interface HallListener {
    void onLoadStarted();

    void onLoadFinished();
}
