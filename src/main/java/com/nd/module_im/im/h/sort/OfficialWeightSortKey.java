/*
 * Weights a conversation by the weight of the official account found under its URI, under prefix
 * 2.
 */
package com.nd.module_im.im.h.sort;

import com.nd.module_im.im.conversationtype.ConversationItem;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.OfficialAccountWrapper;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

public class OfficialWeightSortKey extends BaseSortKey {
    public OfficialWeightSortKey() {
        prefix = 2;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected long computeWeight(ConversationItem item) {
        OfficialAccountDetail account = OfficialAccountWrapper.getOfficialAccountByUri(item.getUri());
        // When no account matches the URI the weight is 0, which BaseSortKey turns into key 0.
        return account == null ? 0 : account.getWeight();
    }
}
