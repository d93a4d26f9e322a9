package com.nd.android.weiboui;

import android.content.Context;

import com.nd.android.weibo.bean.vote.VoteItem;

/**
 * The text options of a vote, one a row.
 */
public class VoteItemListAdapter extends VoteAdapter {
    public VoteItemListAdapter(Context context) {
        super(context);
    }

    @Override
    protected String rowText(VoteItem item) {
        return item.getContent();
    }
}
