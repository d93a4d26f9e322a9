/*
 * Gathers share analytics parameters: a fixed shareId label, the category and news ids, and the
 * province and city from NewsDetailActivity.getCity. It then posts a ShareEventReporter with these
 * parameters to the UI thread to send them.
 */
package com.nd.social.component.news.activity;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 分享上报逻辑
 */
class ShareEventRunnable implements Runnable {
    final NewsDetailActivity activity;
    final String categoryId;
    final String newsId;

    ShareEventRunnable(NewsDetailActivity activity, String categoryId, String newsId) {
        this.activity = activity;
        this.categoryId = categoryId;
        this.newsId = newsId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        // Indexes 1 and 2 are read, so getCity must return at least three entries.
        String[] city = activity.getCity();
        // ConcurrentHashMap rejects null values, so a null id or city entry throws
        // NullPointerException on the put calls below.
        Map shareParams = new ConcurrentHashMap<>();
        shareParams.put("shareId", "第三方");
        shareParams.put("cateId", categoryId);
        shareParams.put("newsId", newsId);
        shareParams.put("province", city[1]);
        shareParams.put("city", city[2]);
        activity.runOnUiThread(new ShareEventReporter(this, shareParams));
    }
}
