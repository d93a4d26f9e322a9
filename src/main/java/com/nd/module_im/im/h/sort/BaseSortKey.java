/*
 * Builds a ranking key that puts a group prefix in the bits from 50 upward and the computeWeight
 * result below them.
 */
package com.nd.module_im.im.h.sort;

import com.nd.module_im.im.conversationtype.ConversationItem;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseSortKey implements SortKeyProvider {
    protected long prefix;

    public BaseSortKey() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected abstract long computeWeight(ConversationItem item);

    @Override
    public long getSortKey(ConversationItem item) {
        long value = computeWeight(item);
        // A zero weight gives key 0 whatever the prefix; prefix 2 with weight 7 gives 2·2^50 + 7.
        return value == 0L ? 0L : (prefix << 50) + value;
    }
}
