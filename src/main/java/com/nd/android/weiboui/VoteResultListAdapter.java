package com.nd.android.weiboui;

import android.content.Context;

import com.nd.android.weibo.bean.vote.VoteItem;
import com.nd.android.weibo.bean.vote.VoteRes;

/**
 * The results of a vote: each option with its votes and share of all votes ("Blue: 3 (60%)").
 */
public class VoteResultListAdapter extends VoteAdapter {
    public VoteResultListAdapter(Context context) {
        super(context);
    }

    @Override
    protected String rowText(VoteItem item) {
        int count = 0;
        for (VoteRes res : results) {
            if (res.getItemId().equals(item.getId())) {
                count = res.getCount();
            }
        }
        return item.getContent() + ": " + count + " (" + (votesCount == 0 ? 0 : count * 100 / votesCount) + "%)";
    }
}
