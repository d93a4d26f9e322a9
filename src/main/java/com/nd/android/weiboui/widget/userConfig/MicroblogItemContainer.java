package com.nd.android.weiboui.widget.userConfig;

import android.view.View;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.widget.weibo.ViewConfig;

/**
 * The author part of a post's header: binds the author of a post (or of an act on one), with the
 * header's other views (fillView) beside it.
 */
public interface MicroblogItemContainer {
    void bindInfo(MicroblogInfoExt microblogInfoExt, ViewConfig viewConfig, View fillView);

    void bindInteraction(MicroblogInterActionExt microblogInterActionExt, ViewConfig viewConfig, View fillView);

    View getView();
}
