/*
 * Share content aimed at QQ; it overrides only getTargetPlatform from BaseShareContent.
 */
package com.nd.android.socialshare.sdk.qq.media;

import com.nd.android.socialshare.sdk.bean.SHARE_MEDIA;
import com.nd.android.socialshare.sdk.media.BaseShareContent;

/**
 * QQ 的分享内容
 */
public class QQShareContent extends BaseShareContent {

    @Override
    public SHARE_MEDIA getTargetPlatform() {
        return SHARE_MEDIA.QQ;
    }
}
