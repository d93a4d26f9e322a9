package com.nd.android.weiboui.widget.userConfig;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.widget.weibo.ViewConfig;

/**
 * Puts the author part at the start of a post's header on the first bind: the user-info group
 * view when the view config names a user-info component key, else the plain avatar and name.
 */
public class UserConfigHolder {
    private final ViewGroup topLayout;
    private MicroblogItemContainer container;

    public UserConfigHolder(ViewGroup topLayout) {
        this.topLayout = topLayout;
    }

    public void bind(Context context, MicroblogInfoExt microblog, ViewConfig viewConfig, ViewGroup extendContainer) {
        if (container == null) {
            container = TextUtils.isEmpty(viewConfig.componentKey) ? new UserNormalContainerView(context)
                    : new UserConfigContainerView(context);
            topLayout.addView(container.getView(), 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        container.bindInfo(microblog, viewConfig, extendContainer);
    }
}
