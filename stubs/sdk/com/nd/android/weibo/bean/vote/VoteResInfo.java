package com.nd.android.weibo.bean.vote;

import java.io.Serializable;
import java.util.List;

/**
 * Stand-in for the weibo SDK's vote with its results (none until the user voted or it ended).
 */
public class VoteResInfo implements Serializable {
    private VoteInfo voteInfo;
    private List<VoteRes> voteResList;

    public VoteInfo getVoteInfo() {
        return voteInfo;
    }

    public List<VoteRes> getVoteResList() {
        return voteResList;
    }
}
