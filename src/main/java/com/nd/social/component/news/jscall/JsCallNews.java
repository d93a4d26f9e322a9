package com.nd.social.component.news.jscall;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.nd.social.component.news.NewsComponent;
import com.nd.social.component.news.bean.BaseBean;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The news list page's JS object (JsCallNews), one per screen: the page tells the classification
 * it opened with, and the category that has unread news.
 */
public class JsCallNews {
    private static final Map<Activity, JsCallNews> INSTANCES = new WeakHashMap<Activity, JsCallNews>();

    public Object mInitBean;

    private JsCallNews() {
    }

    public static synchronized JsCallNews getInstance(Activity activity) {
        JsCallNews instance = INSTANCES.get(activity);
        if (instance == null) {
            instance = new JsCallNews();
            INSTANCES.put(activity, instance);
        }
        return instance;
    }

    @JavascriptInterface
    public void init(String classificationName) {
        mInitBean = new BaseBean(classificationName);
    }

    @JavascriptInterface
    public void setUnreadCategory(String categoryId) {
        NewsComponent.setLastUnReadCategoryId(categoryId);
    }
}
