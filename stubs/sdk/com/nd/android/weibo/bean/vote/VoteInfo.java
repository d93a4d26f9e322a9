package com.nd.android.weibo.bean.vote;

import java.io.Serializable;
import java.util.List;

/**
 * Stand-in for the weibo SDK's vote of a post: single or multi select (vote type 1), text or
 * image options (item type 0: text), its options and the number of votes cast.
 */
public class VoteInfo implements Serializable {
    private String id;
    private int voteType;
    private int itemType;
    private List<VoteItem> items;
    private int votesCount;

    public String getId() {
        return id;
    }

    public int getVoteType() {
        return voteType;
    }

    public int getItemType() {
        return itemType;
    }

    public List<VoteItem> getItems() {
        return items;
    }

    public int getVotesCount() {
        return votesCount;
    }
}
