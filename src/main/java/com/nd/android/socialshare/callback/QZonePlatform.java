/*
 * Reuses the QQ handler for QZone. It reports the QZONE platform with its own label and icon, and
 * sends the prepared parameters with shareToQzone in place of the QQ share, reporting to the
 * inherited share listener.
 */
package com.nd.android.socialshare.callback;

import android.app.Activity;

import com.nd.android.socialshare.R;
import com.nd.android.socialshare.sdk.bean.SHARE_MEDIA;
import com.nd.android.socialshare.sdk.qq.sso.UMQQSsoHandler;

/**
 * 分享面板的 QQ空间 项：与 QQ 相同的内容发到 QQ 空间
 */
public class QZonePlatform extends UMQQSsoHandler {

    public QZonePlatform(Activity activity, String appId, String appKey) {
        super(activity, appId, appKey);
    }

    @Override
    public SHARE_MEDIA getTargetPlatform() {
        return SHARE_MEDIA.QZONE;
    }

    @Override
    protected int getShowWord() {
        return R.string.umeng_socialize_text_qq_zone_key;
    }

    @Override
    protected int getIcon() {
        return R.drawable.umeng_socialize_qzone_on;
    }

    @Override
    protected void defaultShareToQQ() {
        mTencent.shareToQzone(mActivity, mParams, newShareListener());
    }
}
