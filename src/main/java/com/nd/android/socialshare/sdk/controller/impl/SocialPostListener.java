/*
 * Turns a post's status code into a toast: 200 means success, 5027 clears the stored usid for that
 * platform, and any other code is shown inside the failure message. Start and cancel do nothing.
 * The application context comes from AppFactory rather than being held.
 */
package com.nd.android.socialshare.sdk.controller.impl;

import com.nd.android.socialshare.R;
import com.nd.android.socialshare.sdk.bean.SHARE_MEDIA;
import com.nd.android.socialshare.sdk.bean.SocializeEntity;
import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners;
import com.nd.android.socialshare.sdk.utils.OauthHelper;
import com.nd.android.socialshare.sdk.utils.ToastUtil;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * Tells the user how a post to the share server ended. A sign-in the server no longer accepts
 * (5027) is forgotten, so the next share signs in again.
 */
class SocialPostListener implements SocializeListeners.SnsPostListener {
    static final int STATUS_OK = 200;
    static final int STATUS_OAUTH_EXPIRED = 5027;

    final SocialService service;

    SocialPostListener(SocialService service) {
        this.service = service;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA media, int status, SocializeEntity entity) {
        if (status == STATUS_OK) {
            ToastUtil.show(R.string.umeng_share_success);
        } else if (status == STATUS_OAUTH_EXPIRED) {
            // Only this platform's usid is cleared; other platforms keep theirs.
            OauthHelper.setUsid(AppFactory.instance().getApplicationContext(), media, null);
            ToastUtil.show(R.string.umeng_share_oauth_expired);
        } else {
            // The status fills the failure string's format argument, so a 500 appears in the
            // message.
            ToastUtil.show(AppFactory.instance().getApplicationContext().getString(R.string.umeng_share_failed, status));
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA media) {
    }
}
