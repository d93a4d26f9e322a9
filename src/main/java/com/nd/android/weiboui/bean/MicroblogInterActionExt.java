package com.nd.android.weiboui.bean;

/**
 * A user's act on a post (a praise, a comment), with the user and the post.
 */
public class MicroblogInterActionExt {
    private long uid;
    private MicroblogUser user;
    private MicroblogInfoExt microblogInfoExt;

    public long getUid() {
        return uid;
    }

    public MicroblogUser getUser() {
        return user;
    }

    public MicroblogInfoExt getMicroblogInfoExt() {
        return microblogInfoExt;
    }
}
