/*
 * Sets the contract for the recent-contacts list. The presenter loads conversations into the
 * view's SortedList and registers and unregisters IM and network observers. It reports connection
 * status, forced logout, unread totals and scroll targets back to the view.
 */
package com.nd.module_im.im.presenter;

import android.support.v7.util.SortedList;

import com.nd.module_im.im.conversationtype.ConversationItem;

import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;

public interface IRecentContactPresenter {

    void holdRectContactUpdate(boolean isHold);

    void getConversations();

    void registerImObserver();

    void unregisterImObserver();

    void onDestroy();

    void registerNetworkChangeListener();

    void unregisterNetworkChangeListener();

    /**
     * Receives the first and last visible list positions and a vertical offset.
     */
    void scrollToNextUnreadMsg(int firstVisiblePosition, int lastVisiblePosition, int yOffset);

    interface IView {
        void onForceOffLine();

        void onIMConnectionStatusChanged(IMConnectionStatus status);

        /**
         * Brackets a run of SortedList changes so they are dispatched together; each
         * beginBatchedUpdates needs a matching endBatchedUpdates.
         */
        void beginBatchedUpdates();

        void endBatchedUpdates();

        void setUnReadCount(Integer count);

        SortedList<ConversationItem> getSortedList();

        void setProgressVisible(boolean visible);

        void onNetworkChanged(boolean pingSuccess);

        void scrollToPosition(int index);

        void smoothScrollToPosition(int position);
    }

}
