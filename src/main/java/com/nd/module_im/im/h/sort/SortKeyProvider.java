/*
 * Maps a conversation item to the long key used to rank it.
 */
package com.nd.module_im.im.h.sort;

import com.nd.module_im.im.conversationtype.ConversationItem;

public interface SortKeyProvider {
    long getSortKey(ConversationItem item);
}
