/*
 * Handles a tap on a share platform. onClick shows a loading dialog, then CommandRunner runs a
 * short-link task in the background and hands its result to ShareCallback on the main thread. The
 * share itself is left to the caller's ShareClickCallback, held inside a ShareHandler, and
 * hideLoading closes the dialog.
 */
package com.nd.android.socialshare.callback;

import android.app.Activity;
import android.content.Context;

import com.nd.android.socialshare.R;
import com.nd.android.socialshare.command.CommandRunner;
import com.nd.android.socialshare.sdk.bean.SocializeEntity;
import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners;
import com.nd.android.socialshare.util.LoadingDialogController;
import com.nd.sdp.android.common.res.StyleUtils;

/**
 * 分享面板上平台项的点击：先取目标地址的短链接（等待框显示期间），再把结果交给该平台的分享回调：
 * 取到时 onShareSucceeded(短链接)，取不到时 onShareFailed(错误)。
 */
public class ShareClickCallbacks implements SocializeListeners.OnSnsPlatformClickListener {

    /**
     * 平台的分享
     */
    public interface ShareClickCallback {
        void onShareSucceeded(Context context, String url, SocializeEntity entity,
                SocializeListeners.SnsPostListener listener);

        void onShareFailed(Context context, Exception e, SocializeEntity entity,
                SocializeListeners.SnsPostListener listener);
    }

    final String targetUrl;
    final String bizType;
    final ShareHandler shareHandler;
    /**
     * Replaced on each click, so it holds the context of the latest click.
     */
    Context context;
    private LoadingDialogController loading;

    public ShareClickCallbacks(String targetUrl, String bizType, ShareClickCallback callback) {
        this.targetUrl = targetUrl;
        this.bizType = bizType;
        // A null callback leaves shareHandler null, so code that uses it has to check before
        // sharing.
        this.shareHandler = callback == null ? null : new ShareHandler(callback);
    }

    @Override
    public void onClick(Context context, SocializeEntity entity, SocializeListeners.SnsPostListener listener) {
        this.context = context;
        // The loading dialog needs an Activity, so a theme-wrapped context is unwrapped to one
        // first.
        Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
        loading = new LoadingDialogController(activity);
        loading.show(context.getString(R.string.umeng_socialize_loading));
        CommandRunner.post(new ShortUrlTask(this, context), new ShareCallback(this, activity, context, entity, listener));
    }

    void hideLoading() {
        // Covers a call before the first click, when no dialog exists yet.
        if (loading != null) {
            loading.hide();
        }
    }
}
