package com.nd.android.socialshare.sdk.sso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.android.socialshare.sdk.bean.CustomPlatform;
import com.nd.android.socialshare.sdk.bean.SHARE_MEDIA;
import com.nd.android.socialshare.sdk.bean.SocializeConfig;
import com.nd.android.socialshare.sdk.bean.SocializeEntity;
import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners;
import com.nd.android.socialshare.sdk.utils.ListenerUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 一个平台的处理器：其在分享面板上的平台项、登录(SSO)及登录结果的回调。
 * addToSocialSDK 把它登记在配置里，键为平台的请求码。
 */
public abstract class UMSsoHandler {
    /**
     * The entity the platforms' sign-ins are counted on; set by the first key fetch.
     */
    public static SocializeEntity mEntity;

    /**
     * The app's key and secret on the platform ("appKey", "appSecret"), from the share server.
     */
    public Map<String, String> mExtraData = new HashMap<String, String>();

    /**
     * The panel item, made by build().
     */
    public CustomPlatform mCustomPlatform;

    public Context mContext;

    protected UMSsoHandler(Context context) {
        mContext = context;
    }

    public void addToSocialSDK() {
        SocializeConfig.getSocializeConfig().setSsoHandler(this);
    }

    public CustomPlatform build() {
        SHARE_MEDIA platform = getTargetPlatform();
        mCustomPlatform = new CustomPlatform(mContext.getString(getShowWord()), getIcon());
        mCustomPlatform.mKeyword = platform.toString();
        return mCustomPlatform;
    }

    public int getRequestCode() {
        return getTargetPlatform().getReqCode();
    }

    public abstract SHARE_MEDIA getTargetPlatform();

    protected abstract int getShowWord();

    protected abstract int getIcon();

    public abstract void authorize(Activity activity, SocializeListeners.UMAuthListener listener);

    public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);

    /**
     * Tells the listener (a quiet one when null) and the registered post listeners that a share
     * starts.
     */
    public static SocializeListeners.SnsPostListener fireStart(SocializeListeners.SnsPostListener listener) {
        SocializeListeners.SnsPostListener postListener = listener != null ? listener : ListenerUtils.createSnsPostListener();
        postListener.onStart();
        SocializeConfig.getSocializeConfig().fireAllListenersOnStart(SocializeListeners.SnsPostListener.class);
        return postListener;
    }

    /**
     * Tells the listener and the registered post listeners how a share ended.
     */
    public static void fireComplete(SocializeListeners.SnsPostListener listener, SHARE_MEDIA platform, int status,
            SocializeEntity entity) {
        listener.onComplete(platform, status, entity);
        SocializeConfig.getSocializeConfig().fireAllListenersOnComplete(SocializeListeners.SnsPostListener.class,
                platform, status, entity);
    }
}
