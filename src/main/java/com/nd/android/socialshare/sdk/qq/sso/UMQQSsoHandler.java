/*
 * Shares to QQ friends through the Tencent SDK. handleOnClick records the entity and post listener
 * and fills mParams from the platform's BaseShareContent: title, summary, link, app name and
 * image. It then calls shareToQQ directly or, for an image on the device, hands off to a
 * LocalImageTask instead. authorize starts the SDK login, and parseOauthData turns its JSON reply
 * into the values TokenUploadRequest reads.
 */
package com.nd.android.socialshare.sdk.qq.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.android.socialshare.R;
import com.nd.android.socialshare.sdk.bean.CustomPlatform;
import com.nd.android.socialshare.sdk.bean.SHARE_MEDIA;
import com.nd.android.socialshare.sdk.bean.SocializeEntity;
import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners;
import com.nd.android.socialshare.sdk.media.BaseShareContent;
import com.nd.android.socialshare.sdk.media.UMediaObject;
import com.nd.android.socialshare.sdk.utils.LoadingDialog;
import com.nd.android.socialshare.sdk.utils.SocializeUtils;

import com.tencent.tauth.IUiListener;

import org.json.JSONObject;

/**
 * QQ：通过腾讯开放 SDK 把分享内容（标题、摘要、链接、图片）发给 QQ 好友
 */
public class UMQQSsoHandler extends UMTencentSsoHandler {

    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
        super(activity, appId, appKey);
    }

    @Override
    public SHARE_MEDIA getTargetPlatform() {
        return SHARE_MEDIA.QQ;
    }

    @Override
    protected int getShowWord() {
        return R.string.umeng_socialize_text_qq_key;
    }

    @Override
    protected int getIcon() {
        return R.drawable.umeng_socialize_qq_on;
    }

    @Override
    public void authorize(Activity activity, SocializeListeners.UMAuthListener listener) {
        // The listener and the dialog are kept in fields of this handler, which is passed to
        // OauthUiListener.
        mAuthListener = listener;
        listener.onStart(getTargetPlatform());
        mProgressDialog = LoadingDialog.createProgressDialog(activity, getTargetPlatform(), "", false);
        SocializeUtils.safeShowDialog(mProgressDialog);
        mTencent.login(activity, "all", new OauthUiListener(this));
    }

    @Override
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }

    /**
     * The sign-in answer as values: uid (the openid), access_token, expires_in and ret; null when
     * the answer is no JSON object.
     */
    Bundle parseOauthData(Object response) {
        if (!(response instanceof JSONObject)) {
            return null;
        }
        JSONObject json = (JSONObject) response;
        Bundle values = new Bundle();
        // ret defaults to -1 when absent; a missing openid, token or expiry becomes an empty
        // string through optString.
        values.putInt("ret", json.optInt("ret", -1));
        values.putString("uid", json.optString("openid"));
        values.putString("access_token", json.optString("access_token"));
        values.putString("expires_in", json.optString("expires_in"));
        return values;
    }

    /**
     * Shares the entity's content for this platform; a picture on the device is loaded first.
     */
    public void handleOnClick(CustomPlatform platform, SocializeEntity entity,
            SocializeListeners.SnsPostListener listener) {
        // Kept in fields because ShareUiListener reads them when the SDK answers, after this
        // method has returned.
        mShareEntity = entity;
        mPostListener = fireStart(listener);
        // A fresh Bundle each time, so no values from an earlier share carry over.
        mParams = new Bundle();
        UMediaObject media = entity.getMedia(getTargetPlatform());
        if (media instanceof BaseShareContent) {
            BaseShareContent content = (BaseShareContent) media;
            mParams.putString("title", content.getTitle());
            mParams.putString("summary", content.getShareContent());
            mParams.putString("targetUrl", content.getTargetUrl());
            mParams.putString("appName", mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()).toString());
            if (content.getShareImage() != null) {
                // A web image is passed as its address; a local or resource image is first turned
                // into a file path by toLocalFile.
                if (content.getShareImage().isUrlMedia()) {
                    mParams.putString("imageUrl", content.getShareImage().getImageUrl());
                } else {
                    String file = content.getShareImage().toLocalFile();
                    if (!TextUtils.isEmpty(file)) {
                        mParams.putString("imageUrl", file);
                        // The task takes over and defaultShareToQQ is not called here; a resource
                        // that yields no file falls through to a share without the image.
                        new LocalImageTask(this, mActivity, mAppID, file).execute();
                        return;
                    }
                }
            }
        }
        // Reached for media that is not BaseShareContent, content without an image, a web image,
        // or an image with no local file.
        defaultShareToQQ();
    }

    /**
     * Goes on with the share once the user is signed in.
     */
    void gotoShare() {
        // Reuses the mParams built by the last handleOnClick.
        defaultShareToQQ();
    }

    protected void defaultShareToQQ() {
        mTencent.shareToQQ(mActivity, mParams, newShareListener());
    }

    /**
     * Hears the SDK's answer to a share of this platform.
     */
    protected IUiListener newShareListener() {
        // ShareUiListener reads mPostListener and mShareEntity when the answer comes, not when the
        // listener is made.
        return new ShareUiListener(this, getTargetPlatform());
    }
}
