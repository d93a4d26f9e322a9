/*
 * Describes one entry on a share panel; only the keyword is set on construction, while the show
 * word, icon and click listener start as null or 0 and are filled in through the public fields.
 */
package com.nd.android.socialshare.sdk.bean;

import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners;

/**
 * 分享面板上的一个平台：显示的文字、图标、关键字及点击处理
 */
public class SnsPlatform {
    public String mKeyword;
    public String mShowWord;
    public int mIcon;
    public SocializeListeners.OnSnsPlatformClickListener mClickListener;

    public SnsPlatform(String keyword) {
        mKeyword = keyword;
    }
}
