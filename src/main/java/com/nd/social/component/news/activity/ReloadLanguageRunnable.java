/*
 * Reloads the NewsDetailActivity web view at its current URL after passing that URL through
 * Utils.addLanguage. It is wrapped as a Runnable so it can be posted for later execution.
 */
package com.nd.social.component.news.activity;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.nnv.library.util.Utils;

/**
 * 异步重加载语言
 */
class ReloadLanguageRunnable implements Runnable {
    final NewsDetailActivity activity;

    ReloadLanguageRunnable(NewsDetailActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        activity.appView.loadUrl(Utils.addLanguage(activity.appView.getUrl()));
    }
}
