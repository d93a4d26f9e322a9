/*
 * Shows one news item's page with a favourite item and a share item in its menu. loadData, which
 * the base runs before initComponent, keeps the news id, the category id and the current app
 * language; initComponent builds a toolbar above a WebView, and the base's onCreate then takes
 * that WebView as appView, being the first in the window, and loads the url. The favourite item
 * adds or removes the favourite through CollectActions, depending on whether mFavoriteInfo is set.
 * onResume compares the app language with the kept one and reloads the page when it changed.
 */
package com.nd.social.component.news.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social.component.news.NewsComponent;
import com.nd.social.component.news.activity.base.AnalysisCordovaBaseActivity;
import com.nd.social.component.news.collect.CollectActions;
import com.nd.social.component.news.jscall.JsCallCommon;
import com.nd.social.component.news.jscall.JsCallUserIcon;
import com.nd.social.news.R;
import com.nd.social.nnv.library.jscall.JsConfigTools;

import utils.CollectUtils;

/**
 * A news item's page (newsDetail.html of the extra url, with newsid), with the menu items
 * favourite (through the favourites component) and share (through the share component). The page
 * is reloaded in the app's language when that changed while it was hidden.
 */
public class NewsDetailActivity extends AnalysisCordovaBaseActivity {
    /**
     * Kept so onOptionsItemSelected can disable it while a favourite request runs.
     */
    MenuItem mCollectMenu;
    /**
     * Null means the item is not a favourite here: the favourite item then adds it, otherwise
     * removes it.
     */
    CollectUtils.FavoriteInfo mFavoriteInfo;
    private String mNewsId;
    private String mCategoryId;
    /**
     * Language the page was last shown in; onResume compares the current one against it.
     */
    private String mLanguage;

    /** Shares the news item the screen shows. */
    static class ShareBoxService {
        /**
         * The screen the share box opens from.
         */
        final Activity activity;

        ShareBoxService(Activity activity) {
            this.activity = activity;
        }
    }

    @Override
    protected void loadData(Intent intent) {
        super.loadData(intent);
        mNewsId = intent.getStringExtra("newsid");
        mCategoryId = intent.getStringExtra("categoryid");
        // Read before the page loads, so the first onResume sees no change and does not reload.
        mLanguage = AppFactory.instance().getAppLanguageType();
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        LinearLayout root = new LinearLayout(this);
        // Toolbar first, then a WebView of height 0 and weight 1 that fills the rest below it.
        root.setOrientation(LinearLayout.VERTICAL);
        View toolbar = LayoutInflater.from(this).inflate(R.layout.common_toolbar, root, false);
        root.addView(toolbar);
        WebView webView = new WebView(this);
        // Added before the base adds its own JS objects and loads the url, so the page sees all of
        // them from its first load.
        webView.addJavascriptInterface(JsCallCommon.getInstance(this), "JsCommonService");
        webView.addJavascriptInterface(new JsCallUserIcon(), "jscallusericon");
        webView.addJavascriptInterface(new JsConfigTools(NewsComponent.getComponentId()), "jsConfigTools");
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        setSupportActionBar((Toolbar) toolbar.findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Empty title: the toolbar shows only the up arrow and the menu.
        getSupportActionBar().setTitle("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        String language = AppFactory.instance().getAppLanguageType();
        // Reloads only when the language differs and a page has loaded (getUrl not null);
        // mLanguage is updated first so the next resume does not reload again.
        if (!language.equals(mLanguage) && appView != null && appView.getUrl() != null) {
            mLanguage = language;
            // onResume runs on the main thread, so runOnUiThread runs the reload at once.
            runOnUiThread(new ReloadLanguageRunnable(this));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Ids 1 and 2 are the numbers onOptionsItemSelected dispatches on: 1 the favourite, always
        // in the bar, 2 share, only in the overflow.
        mCollectMenu = menu.add(Menu.NONE, 1, 1, R.string.news_collect);
        mCollectMenu.setIcon(CommonSkinUtils.getDrawable(this, R.drawable.general_top_icon_collection_normal));
        mCollectMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(Menu.NONE, 2, 2, R.string.news_share).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            // Disabled so a second tap cannot start another add or cancel while one runs.
            mCollectMenu.setEnabled(false);
            // The page title serves as both title and summary of the favourite.
            String title = appView.getTitle();
            if (mFavoriteInfo == null) {
                CollectActions.collect(this, mNewsId, title, title, null, new CollectSuccessCallback(this));
            } else {
                CollectActions.cancel(this, mFavoriteInfo, new CollectCancelCallback(this));
            }
            return true;
        } else if (item.getItemId() == 2) {
            String title = appView.getTitle();
            // Called on the main thread, so the share box opens at once.
            runOnUiThread(new ShareRunnable(new ShareBoxService(this), mNewsId, title, title, null, null));
            // The share event report runs on a thread of its own, off the main thread.
            new Thread(new ShareEventRunnable(this, mCategoryId, mNewsId), "news-share-event").start();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * The user's country, province and city, for the share report. No location is known here:
     * each is empty.
     */
    String[] getCity() {
        // Three entries in the order country, province, city.
        return new String[]{"", "", ""};
    }
}
