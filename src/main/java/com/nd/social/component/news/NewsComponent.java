package com.nd.social.component.news;

import android.content.Context;
import android.text.TextUtils;

import com.nd.social.component.news.activity.NewsDetailActivity;
import com.nd.social.component.news.activity.NewsPraisersActivity;
import com.nd.social.component.news.activity.NewsTopicActivity;
import com.nd.social.component.news.activity.TabNewsActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The news component (com.nd.social.news). Its pages are H5 pages of the app's assets shown in
 * web views: newsList (the category tabs; gid and grade choose the news group), newsDetail?newsid=,
 * praisers?newsid= and topic?topicid=. The news service address is the property news_url.
 */
public class NewsComponent extends ComponentBase {
    public static final String COMPONENT_ID = "com.nd.social.news";
    private static final String PAGES = "file:///android_asset/webapp/app/mobile/";

    private static String sLastUnReadCategoryId;

    public static String getComponentId() {
        return COMPONENT_ID;
    }

    /** The category with news the user has not read yet, as the news list page last told. */
    public static String getLastUnReadCategoryId() {
        return sLastUnReadCategoryId;
    }

    public static void setLastUnReadCategoryId(String categoryId) {
        sLastUnReadCategoryId = categoryId;
    }

    /**
     * The address pattern of the news pages (%s: the page's file) for a news group and grade;
     * the group defaults to the user's organisation.
     */
    public static String getNewsBaseUrl(String gid, String grade) {
        if (TextUtils.isEmpty(gid) && UCManager.getInstance().getCurrentUser() != null) {
            gid = String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getOrganization().getOrgId());
        }
        return PAGES + "%s?gid=" + (gid == null ? "" : gid) + "&grade=" + (TextUtils.isEmpty(grade) ? "0" : grade);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        String base = getNewsBaseUrl(uri.getParam().get("gid"), uri.getParam().get("grade"));
        PageWrapper page;
        if ("newsList".equals(uri.getPageName())) {
            return new PageWrapper(TabNewsActivity.class.getName(), uri);
        } else if ("newsDetail".equals(uri.getPageName())) {
            page = new PageWrapper(NewsDetailActivity.class.getName(), uri);
            page.setParam("url", String.format(base, "newsDetail.html") + "&newsid=" + uri.getParam().get("newsid"));
        } else if ("praisers".equals(uri.getPageName())) {
            page = new PageWrapper(NewsPraisersActivity.class.getName(), uri);
            page.setParam("url", String.format(base, "praisers.html") + "&newsid=" + uri.getParam().get("newsid"));
            page.setParam(NewsPraisersActivity.PARAM_TYPE, "praisers");
        } else if ("topic".equals(uri.getPageName())) {
            page = new PageWrapper(NewsTopicActivity.class.getName(), uri);
            page.setParam("url", String.format(base, "topic.html") + "&topicid=" + uri.getParam().get("topicid"));
            page.setParam(NewsTopicActivity.PARAM_TYPE, "topic");
        } else {
            return null;
        }
        return page;
    }
}
