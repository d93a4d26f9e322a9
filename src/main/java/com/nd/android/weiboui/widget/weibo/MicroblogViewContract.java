package com.nd.android.weiboui.widget.weibo;

import android.view.View;

import com.nd.android.weiboui.bean.MicroblogInfoExt;

/**
 * What the weibo lists see of a post's view.
 */
public interface MicroblogViewContract {

    /** A row of a list of posts. */
    interface ItemView {
        View getView();

        void setMicroblog(MicroblogInfoExt microblog);
    }
}
