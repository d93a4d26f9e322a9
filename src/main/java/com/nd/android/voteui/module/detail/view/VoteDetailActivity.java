/*
 * Shows a vote, or one of its items when detail_type is 2, in a WebView loading a bundled HTML
 * page. The page reads its data through a JavaScript bridge object supplied by
 * VoteDetailPresenter, and every link it opens is passed to the presenter. When the presenter
 * reports the vote through updateVoteStatus, the activity stores it, sets the title and shows the
 * vote button for a status of 3 or more. In vote mode, the presenter also reports the favourite
 * state. Each callback rebuilds the menu, so share and favourite show only once the vote is known,
 * and favourite's title matches the stored state.
 */
package com.nd.android.voteui.module.detail.view;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.nd.android.votesdk.bean.VoteInfo;
import com.nd.android.voteui.R;
import com.nd.android.voteui.base.VoteBaseActivity;
import com.nd.android.voteui.module.detail.presenter.VoteDetailPresenter;
import com.nd.android.voteui.utils.StatisticHelper;
import com.nd.android.voteui.utils.ToastUtils;

import utils.CollectUtils;

/**
 * 投票详情: the vote (or, with detail_type 2, one of its items) as the page in the assets shows it.
 * The page asks the presenter's JS bridge for its data; links in it open as the presenter decides.
 * Once the page has read a started vote, the vote button opens VoteOperationActivity, and the menu
 * shares the vote or adds it to (removes it from) the favourites.
 * Extras: vote_id, detail_type (2: an item), vote_item_id.
 */
public class VoteDetailActivity extends VoteBaseActivity implements IVoteDetailView {

    /** The bridge's name in the page's script. */
    public static final String JS_BRIDGE = "voteBridge";

    /**
     * The bundled page. In item mode a query parameter is added so the page can tell the two modes
     * apart.
     */
    private static final String PAGE = "file:///android_asset/vote_detail.html";

    private static final int DETAIL_TYPE_ITEM = 2;

    private VoteDetailPresenter mPresenter;
    private WebView mWebView;
    private Button mVoteBtn;
    private int mDetailType;
    private VoteInfo mVoteInfo;
    private CollectUtils.FavoriteInfo mFavoriteInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vote_activity_detail);
        initTitleView(getString(R.string.vote_text_vote));

        // A missing detail_type defaults to 1, the vote mode.
        mDetailType = getIntent().getIntExtra("detail_type", 1);
        // The presenter is given the vote id and item id from the extras. A missing item id
        // becomes 0.
        mPresenter = new VoteDetailPresenter(this, this)
                .setVoteId(getIntent().getStringExtra("vote_id"))
                .setItemId(getIntent().getLongExtra("vote_item_id", 0));

        mVoteBtn = (Button) findViewById(R.id.btn_go_vote);
        mVoteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the vote last stored by updateVoteStatus.
                VoteOperationActivity.start(VoteDetailActivity.this, mVoteInfo);
            }
        });

        mWebView = (WebView) findViewById(R.id.wb_content);
        // JavaScript must be on for the page to reach the bridge registered below.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // The bridge object is bound to this WebView. The page reaches it under the JS_BRIDGE
        // name.
        mWebView.addJavascriptInterface(mPresenter.getJsCall(mWebView), JS_BRIDGE);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the link itself, so every
                // navigation from the page goes through the presenter.
                mPresenter.doOpenLink(url);
                return true;
            }
        });
        mWebView.loadUrl(mDetailType == DETAIL_TYPE_ITEM ? PAGE + "?type=item" : PAGE);

        // Favourite state is only asked for in vote mode, because the menu never shows favourites
        // for an item.
        if (mDetailType != DETAIL_TYPE_ITEM) {
            mPresenter.doGetCollectionInfo();
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is told first, so it stops reporting to this view before the activity is
        // torn down.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.vote_menu_detail, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Sharing and favourites need the vote the page has read.
        boolean shown = mDetailType != DETAIL_TYPE_ITEM && mVoteInfo != null;
        menu.findItem(R.id.vote_menu_share).setVisible(shown);
        MenuItem collect = menu.findItem(R.id.vote_menu_collect).setVisible(shown);
        // The menu title follows the stored state: the cancel text when the vote is a favourite,
        // otherwise the add text.
        collect.setTitle(isFavorite() ? R.string.vote_collect_cancel : R.string.vote_collect);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.vote_menu_share) {
            StatisticHelper.INSTANCE.sendCustomEvent(getApplicationContext(), StatisticHelper.EVENT_SOCIAL_VOTE_CLICK_SHARE);
            mPresenter.doShare();
            return true;
        } else if (item.getItemId() == R.id.vote_menu_collect) {
            if (isFavorite()) {
                StatisticHelper.INSTANCE.sendCustomEvent(getApplicationContext(), StatisticHelper.EVENT_SOCIAL_VOTE_COLLECT_CANCEL);
                // isFavorite has just checked that mFavoriteInfo is not null, so reading its id
                // here is safe.
                mPresenter.doCancelCollect(mFavoriteInfo.getFavId());
            } else {
                StatisticHelper.INSTANCE.sendCustomEvent(getApplicationContext(), StatisticHelper.EVENT_SOCIAL_VOTE_COLLECT_SURE);
                mPresenter.doCollect();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private boolean isFavorite() {
        return mFavoriteInfo != null && mFavoriteInfo.isFavorite();
    }

    @Override
    public void onGeCollectionCallback(CollectUtils.FavoriteInfo info) {
        mFavoriteInfo = info;
        // invalidateOptionsMenu makes onPrepareOptionsMenu run again, which updates the menu's
        // visibility and the favourite title.
        invalidateOptionsMenu();
    }

    @Override
    public void onDoCollectionCallback(CollectUtils.FavoriteInfo info, boolean isSuccess) {
        if (isSuccess) {
            // On failure the previous favourite state is kept, so the menu still offers the same
            // action.
            mFavoriteInfo = info;
        }
        ToastUtils.display(this, isSuccess ? R.string.vote_collect_success : R.string.vote_collect_fail);
        invalidateOptionsMenu();
    }

    @Override
    public void onCancelCollectionCallback(CollectUtils.FavoriteInfo info, boolean isSuccess) {
        if (isSuccess) {
            // A successful removal clears the state, so isFavorite turns false and the menu offers
            // adding again.
            mFavoriteInfo = null;
        }
        ToastUtils.display(this, isSuccess ? R.string.vote_collect_cancel_success : R.string.vote_collect_cancel_fail);
        invalidateOptionsMenu();
    }

    @Override
    public void updateVoteStatus(VoteInfo voteInfo) {
        // Stored in both modes. In item mode the menu stays hidden anyway, because it also checks
        // the detail type.
        mVoteInfo = voteInfo;
        if (mDetailType != DETAIL_TYPE_ITEM) {
            getSupportActionBar().setTitle(voteInfo.getTitle());
            // Statuses 1 and 2 have not started; from 3 on the items can be voted for or, once
            // ended, looked at with their counts.
            mVoteBtn.setVisibility(voteInfo.getStatus() >= 3 ? View.VISIBLE : View.GONE);
        }
        invalidateOptionsMenu();
    }
}
