package com.nd.module_im.im.conversationtype;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.Pair;

import com.nd.module_im.im.fragment.ChatFragment;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Observable;

/**
 * An entry of the conversation list: its conversation, the display map of its latest state
 * (content, time, draft), its pinned state and its sort weight (higher first).
 */
public interface ConversationItem extends Comparable {
    long getSortWeight();

    IConversation getConversation();

    String getUri();

    String getPreviewText();

    Observable<Pair<String, String>> getNameAndAvatar();

    boolean isTop();

    Observable<Boolean> getHiddenFlag();

    Observable<Integer> getUnreadCount();

    Observable<Boolean> getEnabledFlag(Context context, int color);

    int getViewType();

    Class<? extends ChatFragment> getFragmentClass();

    /** Whether the conversation is pinned, again on each change. */
    Observable<Boolean> observeStatus();

    /** The display map: "content", "time", "msg_time" and, with a draft, "draft". */
    Observable<ArrayMap<String, Object>> observeItems(Context context, int emotionType);
}
