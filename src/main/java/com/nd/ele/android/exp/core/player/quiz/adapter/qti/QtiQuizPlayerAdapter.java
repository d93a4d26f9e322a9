/*
 * Plays one QTI quiz in answering mode. getQuizView binds the layout's WebView, attaches the
 * non-preview data and notify bridges over the shared ProblemContext, and enables JavaScript, DOM
 * storage and database storage. It then loads the bundled player page for the requested position.
 * The notify bridge lets the page push answer changes back into the context, and invokeJsCode lets
 * subclasses run script in the same page afterwards.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.qti;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.BaseQuizPlayerAdapter;
import com.nd.ele.android.exp.core.player.quiz.adapter.qti.js.JsDataBridgeService;
import com.nd.ele.android.exp.core.player.quiz.adapter.qti.js.JsNotifyService;
import com.nd.ele.android.exp.core.player.widget.CustomWebView;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

/**
 * QTI 试题播放适配器
 */
class QtiQuizPlayerAdapter extends BaseQuizPlayerAdapter {

    public static final String TAG = "QtiQuizPlayerAdapter";

    /**
     * This is the same page the preview adapter loads; with %1$S, a position of 7 becomes i=7.
     */
    private static final String QTI_PLAYER_URL = "file:///android_asset/ele/exp/core/qti-player/index.html?i=%1$S";
    private CustomWebView mWebView;

    QtiQuizPlayerAdapter(Context activity, ProblemContext problemContext, ExpCoreConfig config) {
        super(activity, problemContext, config);
        setContentView(R.layout.ele_exp_view_qti_player);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 初始化试题视图
     *
     * @param position 位置
     */
    private void initView(final int position) {
        mWebView = (CustomWebView) findView(R.id.webview);
        initWebViewConfig(mWebView, position);
    }

    /**
     * WebView 配置
     *
     * @param webView 需要初始化的 WebView
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "addJavascriptInterface"})
    private void initWebViewConfig(CustomWebView webView, int position) {
        // The bridges are registered before the page loads so that its script finds both objects
        // under the names JsDataBridgeApi and JsNotifyApi on that load.
        webView.addJavascriptInterface(new JsDataBridgeService(getProblemContext()), "JsDataBridgeApi");
        webView.addJavascriptInterface(new JsNotifyService(getProblemContext()), "JsNotifyApi");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setDatabaseEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        webView.setWebChromeClient(new WebChromeClient());
    }

    /**
     * 加载试题
     *
     * @param position 位置
     */
    private void loadQuiz(final int position) {
        String quizPlayerUrl = String.format(QTI_PLAYER_URL, position);
        ExpLog.d(TAG, "position=" + position + "; quizPlayerUrl=" + quizPlayerUrl);
        mWebView.loadUrl(quizPlayerUrl);
    }

    @Override
    public View getQuizView(int position) {
        // initView sets mWebView, and loadQuiz needs it, so this order must hold.
        initView(position);
        loadQuiz(position);
        return getView();
    }

    /**
     * Runs script by loading a javascript: URL; for example, jsCode "init()" becomes "javascript:
     * init()". It needs getQuizView to have run first, because mWebView is only set there.
     */
    protected void invokeJsCode(String jsCode) {
        mWebView.loadUrl(String.format("javascript: %1$s", jsCode));
    }
}
