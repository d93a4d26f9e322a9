package com.nd.android.weiboui;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.weibo.bean.vote.VoteResInfo;
import com.nd.android.weiboui.bean.MicroblogUser;

import java.util.HashMap;
import java.util.List;

/**
 * Extras that came for a list of posts after it was shown: users, counters or votes.
 */
public class ListUpdate {
    /** What the update holds: 0 users, 1 counters, 2 votes. */
    public enum Type {
        USERS(0), COUNTERS(1), VOTES(2);

        public final int value;

        Type(int value) {
            this.value = value;
        }
    }

    public Type type;
    public HashMap<Long, MicroblogUser> users;
    public CmtIrtObjectCounterList counterList;
    public List<VoteResInfo> voteList;
}
