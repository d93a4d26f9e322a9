/*
 * Sets the contract for the folded-conversations screen: the presenter loads folded conversations
 * into the view's SortedList and reports progress and messages through showProgress,
 * dismissProgress and toast.
 */
package com.nd.module_im.im.presenter;

import android.support.v7.util.SortedList;

import com.nd.module_im.im.conversationtype.ConversationItem;

public interface IFoldedConversationPresenter {

    void quit();

    interface IView {

        void showProgress();

        void dismissProgress();

        void toast(int textId);

        SortedList<ConversationItem> getSortedList();
    }

    void getFoldedConversations();

    void init();
}
