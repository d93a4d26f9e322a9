/*
 * Base activity that wires a toolbar with an up button and a shared overlay that can show a
 * loading spinner or an error panel, which subclasses switch with showLoading, showError and
 * hideError. initViews looks every view up by id, so a subclass must set its content view first
 * and call initViews before any of the overlay methods, because those methods dereference the
 * fields it fills. Both onCreate overloads record the page's open time in startTime.
 */
package com.nd.module_emotionmall.ui.activity;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.common.CacheKeyHelper;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

public class EmotionBaseActivity extends CommonBaseCompatActivity {
    /**
     * 工具条
     */
    public Toolbar toolbar;

    public TextView retryButton;

    /**
     * 页面打开时对应的时间
     */
    protected long startTime = 0;

    public View errorLayout;
    public View errorContainer;

    public TextView errorText;

    public ProgressBar loadingView;

    public EmotionBaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Hides the toolbar title so only the up arrow and the layout's own toolbar content show; the
     * overlay views are found here and stay null until this runs.
     */
    public void initViews() {
        //初始化控件
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        //显示Home按钮
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        errorLayout = findViewById(R.id.fl_netword_error);
        errorContainer = findViewById(R.id.rl_networi_error);
        errorText = (TextView) findViewById(R.id.tv_network_error);
        retryButton = (TextView) findViewById(R.id.btn_retry);
        loadingView = (ProgressBar) findViewById(R.id.pr_net_loading);
    }

    /**
     * Shows the outer frame and the inner error panel together and hides the spinner, so an error
     * replaces any loading state that showLoading set.
     */
    public void showError(String errorMessage) {
        errorLayout.setVisibility(View.VISIBLE);
        errorContainer.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        errorText.setText(errorMessage);
    }

    /**
     * Keeps the outer frame visible but hides the error panel, so only the spinner shows inside
     * the overlay.
     */
    public void showLoading() {
        errorLayout.setVisibility(View.VISIBLE);
        errorContainer.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves loadingView's own visibility as it was; only the frame and the error panel are
     * hidden.
     */
    public void hideError() {
        errorLayout.setVisibility(View.GONE);
        errorContainer.setVisibility(View.GONE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = CacheKeyHelper.getCurrentTime();
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        // The persistable overload must set startTime too, because it is a separate entry point
        // from the plain onCreate.
        startTime = CacheKeyHelper.getCurrentTime();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home arrow acts like the back key, and the item is still passed to super afterwards.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
