/*
 * Shows one quiz in preview mode by loading a bundled HTML QTI player into the WebView from the
 * layout set in the constructor. getQuizView finds that WebView and registers the preview data and
 * notify bridges under the names the page script calls. It then turns on JavaScript and storage
 * and loads the player page with the position in its query string. Both bridges share the
 * adapter's ProblemContext, so the page reads quizzes and answers from it.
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
import com.nd.ele.android.exp.core.player.quiz.adapter.qti.js.JsDataBridgePreviewService;
import com.nd.ele.android.exp.core.player.quiz.adapter.qti.js.JsNotifyPreviewService;
import com.nd.ele.android.exp.core.player.widget.CustomWebView;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 试题播放器（Preview 模式）
 */
public class QtiPreviewQuizPlayerAdapter extends BaseQuizPlayerAdapter {

    public static final String TAG = "QtiPreviewQuizPlayerAdapter";

    /**
     * %1$S formats the position as an upper-cased string, so position 2 gives the query i=2;
     * upper-casing leaves digits and a minus sign unchanged.
     */
    private static final String QTI_PLAYER_URL = "file:///android_asset/ele/exp/core/qti-player/index.html?i=%1$S";
    private CustomWebView mWebView;

    QtiPreviewQuizPlayerAdapter(Context activity, ProblemContext problemContext, ExpCoreConfig config) {
        super(activity, problemContext, config);
        setContentView(R.layout.ele_exp_view_qti_preview_player);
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
        // The cast requires the view with the webview id to be a CustomWebView; scroll bars are
        // hidden but scrolling stays on.
        mWebView = (CustomWebView) findView(R.id.webview);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setScrollEnabled(true);
        initWebViewConfig(mWebView, position);
    }

    /**
     * WebView 配置
     *
     * @param webView 需要初始化的 WebView
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "addJavascriptInterface"})
    private void initWebViewConfig(CustomWebView webView, int position) {
        // The bridges are added before loadUrl because objects injected with
        // addJavascriptInterface only become visible to a page on its next load.
        webView.addJavascriptInterface(new JsDataBridgePreviewService(getProblemContext()), "JsDataBridgeApi");
        webView.addJavascriptInterface(new JsNotifyPreviewService(getProblemContext()), "JsNotifyApi");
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
        ExpLog.d(TAG + "#getQuizView()", "position=" + position);
        // initView must run first: it assigns mWebView, which loadQuiz dereferences, and it
        // attaches the bridges the page calls once it starts.
        initView(position);
        loadQuiz(position);
        return getView();
    }

}
