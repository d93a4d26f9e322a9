package com.nd.android.weiboui.bean;

import com.nd.android.weibo.bean.user.MicroblogScope;

import java.io.Serializable;

/**
 * A post the user made that the service has not taken yet: when it was made here, its scope, and
 * whether sending it failed.
 */
public class PostParam implements Serializable {
    private long localCreateAt;
    private MicroblogScope scope;
    private boolean failToSend;

    public PostParam(long localCreateAt, MicroblogScope scope) {
        this.localCreateAt = localCreateAt;
        this.scope = scope;
    }

    public long getLocalCreateAt() {
        return localCreateAt;
    }

    public MicroblogScope getScope() {
        return scope;
    }

    public boolean isFailToSend() {
        return failToSend;
    }

    public void setIsFailToSend(boolean failToSend) {
        this.failToSend = failToSend;
    }
}
