package com.nd.android.weiboui.business;

/**
 * The counters a post's footer shows.
 */
public enum BottomMenuManager {
    INSTANCE;

    /** The counter types asked of the interaction service, comma-separated. */
    public String getAllCountObjectType() {
        return "PRAISE,COMMENT,SHARE,TREAD";
    }
}
