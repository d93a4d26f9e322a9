/*
 * Used as the auth listener before a share. When authorization completes with a non-empty uid in
 * the returned bundle, it proceeds through the handler's gotoShare, and otherwise it shows the
 * OAuth error toast. Start, error and cancel do nothing, so only a completed authorization can
 * lead to a share.
 */
package com.nd.android.socialshare.sdk.qq.sso;

import android.os.Bundle;
import android.text.TextUtils;

import com.nd.android.socialshare.R;
import com.nd.android.socialshare.sdk.bean.SHARE_MEDIA;
import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners;
import com.nd.android.socialshare.sdk.exception.SocializeException;
import com.nd.android.socialshare.sdk.utils.ToastUtil;
import com.nd.sdp.imapp.fix.Hack;

class ShareAuthListener implements SocializeListeners.UMAuthListener {

        final UMQQSsoHandler ssoHandler;

        ShareAuthListener(UMQQSsoHandler ssoHandler) {
            this.ssoHandler = ssoHandler;
            // never runs; only keeps a reference to Hack
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SocializeException e, SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(Bundle value, SHARE_MEDIA platform) {
            // TextUtils.isEmpty treats a missing (null) uid and an empty one alike, and both lead
            // to the toast.
            if (!TextUtils.isEmpty(value.getString("uid"))) {
                ssoHandler.gotoShare();
            } else {
                ToastUtil.show(R.string.umeng_oauth_error);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }

    }
