/*
 * Click handler for an at-mention link in a span. It takes the uid from the stored URL using
 * UrlUtils and opens the me homepage page through AppFactory, using the context given at
 * construction.
 */
package com.nd.module_collections.ui.widget.microblog_click;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import com.nd.module_collections.ui.utils.UrlUtils;
import com.nd.smartcan.appfactory.AppFactory;

public class MicroblogAtClickableSpan extends ClickableSpan{
    
    private static final String ME_HOMEPAGE_URL = "cmp://com.nd.social.me/me_HomePage?uid=";

    private String mUrl;
    private Context mContext;

    public MicroblogAtClickableSpan(Context context, String url) {
        mContext = context;
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    @Override
    public void onClick(View view) {
        // The uid is added directly after uid= in the homepage URL, without any encoding.
        String uid = UrlUtils.getUidFromUrl(getUrl());
        AppFactory.instance().goPage(mContext, ME_HOMEPAGE_URL + uid);
    }
}
