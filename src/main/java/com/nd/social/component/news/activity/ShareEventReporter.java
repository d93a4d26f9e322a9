/*
 * Sends the social_news_share analytics event with the parameter map built by ShareEventRunnable,
 * using that runnable's NewsDetailActivity as the context. ShareEventRunnable posts it to the UI
 * thread.
 */
package com.nd.social.component.news.activity;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.nnv.library.jscall.AnlysisTools;

import java.util.Map;

/**
 * 上报分享事件
 */
class ShareEventReporter implements Runnable {
    /**
     * The parent is kept only to reach its activity for AnlysisTools.getInstance.
     */
    final ShareEventRunnable parent;
    final Map shareParams;

    ShareEventReporter(ShareEventRunnable parent, Map shareParams) {
        this.parent = parent;
        this.shareParams = shareParams;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        AnlysisTools.getInstance(parent.activity).onEventValue("social_news_share", shareParams, 0);
    }
}
