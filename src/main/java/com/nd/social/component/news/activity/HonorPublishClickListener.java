/*
 * Opens a bundled local web page for honor publishing in NewsIssueActivity when the attached view
 * is clicked. The gid and grade query parameters are copied from the owning NewsActivity's
 * newsBaseUrl, and the resulting URL is passed through Utils.addLanguage before it goes into the
 * intent.
 */
package com.nd.social.component.news.activity;

import android.content.Intent;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.component.news.utils.UrlParamParser;
import com.nd.social.nnv.library.util.Utils;

import java.util.Map;

/**
 * 功能点击事件
 */
class HonorPublishClickListener implements View.OnClickListener {
    final NewsActivity activity;

    HonorPublishClickListener(NewsActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        StringBuffer honorUrlSb = new StringBuffer("file:///android_asset/webapp/app/mobile/");
        honorUrlSb.append("honorPublish.html");
        Map<String, String> map;
        // When parseParams returns null, the page opens without a query string. When a key is
        // missing, map.get returns null and StringBuffer appends the text "null", giving for
        // example "?gid=null&grade=null".
        if ((map = UrlParamParser.parseParams(activity.newsBaseUrl)) != null) {
            honorUrlSb.append("?gid=").append(map.get("gid")).append("&grade=").append(map.get("grade"));
        }
        String honorUrl = Utils.addLanguage(honorUrlSb.toString());

        // The URL goes in the "url" extra, alongside two boolean extras that NewsIssueActivity
        // receives.
        Intent intent = new Intent(activity, NewsIssueActivity.class);
        intent.putExtra("url", honorUrl);
        intent.putExtra("is_back_gone", false);
        intent.putExtra("is_need_analysis", true);
        activity.startActivity(intent);
    }
}
