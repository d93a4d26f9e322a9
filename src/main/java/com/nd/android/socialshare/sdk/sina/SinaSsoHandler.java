/*
 * Signs users in to Sina Weibo through the Weibo SDK's SsoHandler and relays the outcome to this
 * module's auth listener. authorize must run before authorizeCallBack can do anything, because it
 * creates the SsoHandler that the activity result is passed back to. The request code comes from
 * the platform.
 */
package com.nd.android.socialshare.sdk.sina;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nd.android.socialshare.R;
import com.nd.android.socialshare.sdk.bean.SHARE_MEDIA;
import com.nd.android.socialshare.sdk.bean.SocializeConfig;
import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners;
import com.nd.android.socialshare.sdk.exception.SocializeException;
import com.nd.android.socialshare.sdk.sso.UMSsoHandler;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * 新浪微博：登录通过微博客户端(SSO)，分享由分享服务器以登录用户的身份发出
 */
public class SinaSsoHandler extends UMSsoHandler {
    private final Activity mActivity;
    private SsoHandler mSsoHandler;

    public SinaSsoHandler(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    public SHARE_MEDIA getTargetPlatform() {
        return SHARE_MEDIA.SINA;
    }

    @Override
    protected int getShowWord() {
        return R.string.umeng_socialize_text_sina_key;
    }

    @Override
    protected int getIcon() {
        return R.drawable.umeng_socialize_sina_on;
    }

    /**
     * Signs in through the Weibo app with the app key the share server gave; the answer comes
     * back to the activity's onActivityResult, which hands it to authorizeCallBack.
     */
    @Override
    public void authorize(Activity activity, final SocializeListeners.UMAuthListener listener) {
        // Uses the appKey in mExtraData; each call makes a new SsoHandler that replaces any
        // earlier one.
        mSsoHandler = new SsoHandler(activity, mExtraData.get("appKey"),
                SocializeConfig.getSocializeConfig().getSinaCallbackUrl(), "all");
        listener.onStart(SHARE_MEDIA.SINA);
        // The platform's request code tags the Weibo activity result so that it can be routed back
        // here.
        mSsoHandler.authorize(getRequestCode(), new WeiboAuthListener() {
            @Override
            public void onComplete(Bundle values) {
                listener.onComplete(values, SHARE_MEDIA.SINA);
            }

            @Override
            public void onWeiboException(WeiboException e) {
                // The SDK exception's message is wrapped in a SocializeException for the listener.
                listener.onError(new SocializeException(e.getMessage()), SHARE_MEDIA.SINA);
            }

            @Override
            public void onCancel() {
                listener.onCancel(SHARE_MEDIA.SINA);
            }
        });
    }

    @Override
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        // Results that arrive before any authorize call are ignored.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
