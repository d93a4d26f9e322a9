/*
 * Share content tied to the WEIXIN platform through getTargetPlatform; everything else comes from
 * BaseShareContent.
 */
package com.nd.android.socialshare.sdk.weixin.media;

import com.nd.android.socialshare.sdk.bean.SHARE_MEDIA;
import com.nd.android.socialshare.sdk.media.BaseShareContent;

/**
 * WEIXIN 的分享内容
 */
public class WeiXinShareContent extends BaseShareContent {

    @Override
    public SHARE_MEDIA getTargetPlatform() {
        return SHARE_MEDIA.WEIXIN;
    }
}
