/*
 * Turns the QQ SDK's share callbacks into this module's results. A ret of 0 is a success with
 * status 200, and any other ret or an SDK error is a failure with status 40000. A cancel goes
 * straight to the handler's post listener, and each outcome shows a toast first.
 */
package com.nd.android.socialshare.sdk.qq.sso;

import com.nd.android.socialshare.R;
import com.nd.android.socialshare.sdk.bean.SHARE_MEDIA;
import com.nd.android.socialshare.sdk.utils.ToastUtil;
import com.nd.smartcan.commons.util.logger.Logger;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * The QQ SDK's answer to a share: the handler's post listener hears it and the user is told.
 */
class ShareUiListener implements IUiListener {
    static final int STATUS_OK = 200;
    static final int STATUS_FAILED = 40000;

    final UMTencentSsoHandler handler;
    final SHARE_MEDIA platform;

    ShareUiListener(UMTencentSsoHandler handler, SHARE_MEDIA platform) {
        this.handler = handler;
        this.platform = platform;
    }

    @Override
    public void onComplete(Object response) {
        // A reply that is not a JSON object, or that lacks ret, counts as -1 and so fails.
        int ret = response instanceof JSONObject ? ((JSONObject) response).optInt("ret", -1) : -1;
        if (ret == 0) {
            ToastUtil.show(R.string.umeng_share_success);
            UMTencentSsoHandler.fireComplete(handler.mPostListener, platform, STATUS_OK, handler.mShareEntity);
        } else {
            onFailed(String.valueOf(ret));
        }
    }

    @Override
    public void onError(UiError e) {
        onFailed(e.errorCode + " " + e.errorMessage);
    }

    private void onFailed(String why) {
        Logger.w("UMQQSsoHandler", "share to " + platform + " failed: " + why);
        // The toast shows the fixed 40000 code, not the SDK's own error.
        ToastUtil.show(handler.mContext.getString(R.string.umeng_share_failed, STATUS_FAILED));
        UMTencentSsoHandler.fireComplete(handler.mPostListener, platform, STATUS_FAILED, handler.mShareEntity);
    }

    @Override
    public void onCancel() {
        ToastUtil.show(R.string.umeng_share_cancel);
        // A cancel reaches only the handler's post listener, not the registered listeners that
        // fireComplete also tells.
        handler.mPostListener.onCancel(platform);
    }
}
