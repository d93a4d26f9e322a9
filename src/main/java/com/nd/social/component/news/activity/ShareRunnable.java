/*
 * Opens the social share flow for a news item through SocialShareUtils, passing the title,
 * summary, image and icon URLs. It links to a cmp newsDetail address built from newsId. The
 * activity used is the one held by the given NewsDetailActivity.ShareBoxService.
 */
package com.nd.social.component.news.activity;

import com.nd.sdp.imapp.fix.Hack;

import utils.SocialShareUtils;

/**
 * 工具类启动分享
 */
class ShareRunnable implements Runnable {
    final NewsDetailActivity.ShareBoxService service;
    final String newsId;
    final String title;
    final String summary;
    final String imageUrl;
    final String iconUrl;

    ShareRunnable(NewsDetailActivity.ShareBoxService service, String newsId,
                  String title, String summary, String imageUrl, String iconUrl) {
        this.service = service;
        this.newsId = newsId;
        this.title = title;
        this.summary = summary;
        this.imageUrl = imageUrl;
        this.iconUrl = iconUrl;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        String shareUrl = "cmp://com.nd.social.news/newsDetail?newsid=" + newsId;
        // The fourth argument is passed as null; the image and icon URLs follow it.
        SocialShareUtils.startShare(service.activity, title, summary, null, imageUrl, iconUrl, shareUrl);
    }
}
