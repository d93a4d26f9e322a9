package com.nd.android.weiboui;

import android.content.Context;

import com.nd.android.weibo.bean.vote.VoteItem;

/**
 * The image options of a vote, in a grid of two columns (the width it is given is the grid's).
 */
public class VoteGridAdapter extends VoteAdapter {
    public VoteGridAdapter(Context context, int width) {
        super(context);
    }

    @Override
    protected String rowText(VoteItem item) {
        return item.getContent();
    }
}
