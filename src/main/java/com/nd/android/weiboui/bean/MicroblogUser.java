package com.nd.android.weiboui.bean;

import java.io.Serializable;

/**
 * A post's author as the weibo classes show it; ucUserGot tells that the name came from the
 * sign-in service's user data.
 */
public class MicroblogUser implements Serializable {
    private long uid;
    private String nickname;
    private boolean ucUserGot;

    public MicroblogUser(long uid, String nickname, boolean ucUserGot) {
        this.uid = uid;
        this.nickname = nickname;
        this.ucUserGot = ucUserGot;
    }

    public long getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isUcUserGot() {
        return ucUserGot;
    }
}
