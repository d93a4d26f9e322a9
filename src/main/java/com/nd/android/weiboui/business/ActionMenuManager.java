package com.nd.android.weiboui.business;

import android.content.Context;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.weibo.CurrentUser2;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of a post's top-right menu: delete (the author's own post) or report (others'),
 * collect or cancel collecting, and ask for praise.
 */
public enum ActionMenuManager {
    INSTANCE;

    public List<String> buildActionMenuList(Context context, MicroblogInfoExt microblog) {
        List<String> items = new ArrayList<>();
        items.add(context.getString(microblog.getUid() == CurrentUser2.getUid() ? R.string.weibo_delete_weibo : R.string.weibo_report_weibo));
        items.add(context.getString(microblog.getFavoriteInfo() != null && microblog.getFavoriteInfo().isFavorite()
                ? R.string.weibo_cancel_collect : R.string.weibo_collect));
        items.add(context.getString(R.string.weibo_call_praise));
        return items;
    }
}
