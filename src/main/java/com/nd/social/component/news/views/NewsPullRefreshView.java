package com.nd.social.component.news.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The refreshable web view of a news list tab: it knows the tab view it belongs to and whether
 * its page has been loaded.
 */
public class NewsPullRefreshView extends NewsRefreshWebView {
    private NewsCategoryTabView mCategoryTabView;

    public NewsPullRefreshView(Context context) {
        super(context);
    }

    public NewsPullRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCategoryTabView(NewsCategoryTabView categoryTabView) {
        mCategoryTabView = categoryTabView;
    }

    public NewsCategoryTabView getCategoryTabView() {
        return mCategoryTabView;
    }

    /** True once a page address has been given to its web view. */
    public boolean isLoaded() {
        return getRefreshableView().getUrl() != null;
    }
}
