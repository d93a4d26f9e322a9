package com.nd.android.weibo.bean.vote;

import java.io.Serializable;

/**
 * Stand-in for the weibo SDK's result of one option: its id and the votes it got.
 */
public class VoteRes implements Serializable {
    private String itemId;
    private int count;

    public String getItemId() {
        return itemId;
    }

    public int getCount() {
        return count;
    }
}
