/*
 * Shares to WeChat through the WeChat Open SDK, either to a chat or, after setToCircle(true), to
 * Moments. That flag picks the platform, label, icon and scene. authorize sends a sign-in request
 * and handleOnClick sends a web page card built from the entity's content. Both only hand the
 * request to WeChat, so here only failures are reported, and success arrives later through
 * WeChat's reply.
 */
package com.nd.android.socialshare.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.nd.android.socialshare.R;
import com.nd.android.socialshare.sdk.bean.CustomPlatform;
import com.nd.android.socialshare.sdk.bean.SHARE_MEDIA;
import com.nd.android.socialshare.sdk.bean.SocializeEntity;
import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners;
import com.nd.android.socialshare.sdk.media.BaseShareContent;
import com.nd.android.socialshare.sdk.media.UMediaObject;
import com.nd.android.socialshare.sdk.sso.UMSsoHandler;
import com.nd.android.socialshare.sdk.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 分享面板的微信项（setToCircle(true) 时为朋友圈项）：通过微信开放 SDK 把网页卡片
 * （标题、描述、链接、缩略图）交给微信。微信的回应交给应用的 WXEntryActivity。
 */
public class WeiXinPlatform extends UMSsoHandler {
    /**
     * Status code passed to fireComplete on each failure here, and put in the toast when sendReq
     * fails.
     */
    static final int STATUS_FAILED = 40000;
    private static final int THUMB_SIZE = 150;

    private final String mAppId;
    private final String mAppSecret;
    /**
     * Defaults to false, meaning a chat share; set it before the handler is used.
     */
    private boolean mToCircle;

    public WeiXinPlatform(Activity activity, String appId, String appSecret) {
        super(activity);
        mAppId = appId;
        mAppSecret = appSecret;
    }

    public void setToCircle(boolean toCircle) {
        mToCircle = toCircle;
    }

    @Override
    public SHARE_MEDIA getTargetPlatform() {
        return mToCircle ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN;
    }

    @Override
    protected int getShowWord() {
        return mToCircle ? R.string.umeng_socialize_text_weixin_circle_key : R.string.umeng_socialize_text_weixin_key;
    }

    @Override
    protected int getIcon() {
        return mToCircle ? R.drawable.umeng_socialize_wxcircle : R.drawable.umeng_socialize_wechat;
    }

    /**
     * A new API object is made and the app id registered on every call. The false argument turns
     * off WeChat's signature check.
     */
    private IWXAPI createApi(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, mAppId, false);
        api.registerApp(mAppId);
        return api;
    }

    /**
     * Asks WeChat to sign the user in; its answer goes to the app's WXEntryActivity.
     */
    @Override
    public void authorize(Activity activity, SocializeListeners.UMAuthListener listener) {
        // onStart fires first, so when the request cannot be sent the flow ends with onCancel. A
        // sent request leaves completion to whatever handles WeChat's reply.
        listener.onStart(getTargetPlatform());
        IWXAPI api = createApi(activity);
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks leave to read the user's profile, not just the open id.
        req.scope = "snsapi_userinfo";
        // WeChat echoes state back in its reply, so the reply can be checked against the decimal
        // hash of the secret. With no secret the state is empty.
        req.state = mAppSecret == null ? "" : String.valueOf(mAppSecret.hashCode());
        // sendReq is tried only when WeChat is installed, and both failures give the same toast
        // and cancel.
        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
            ToastUtil.show(R.string.umeng_socialize_weixin_not_install);
            listener.onCancel(getTargetPlatform());
        }
    }

    @Override
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Sends the entity's WeChat content as a web page card; without WeChat on the device, or when
     * WeChat does not take it, the user is told and the share ends as failed.
     */
    public void handleOnClick(Context context, CustomPlatform platform, SocializeEntity entity,
            SocializeListeners.SnsPostListener listener) {
        // The listener fireStart returns is the one each failure below reports to.
        SocializeListeners.SnsPostListener postListener = fireStart(listener);
        IWXAPI api = createApi(context);
        if (!api.isWXAppInstalled()) {
            ToastUtil.show(R.string.umeng_socialize_weixin_not_install);
            fireComplete(postListener, getTargetPlatform(), STATUS_FAILED, entity);
            return;
        }
        WXWebpageObject page = new WXWebpageObject();
        WXMediaMessage message = new WXMediaMessage(page);
        // Media that is not a BaseShareContent sends an empty card with no link, title,
        // description or thumbnail.
        UMediaObject media = entity.getMedia(getTargetPlatform());
        if (media instanceof BaseShareContent) {
            BaseShareContent content = (BaseShareContent) media;
            page.webpageUrl = content.getTargetUrl();
            message.title = content.getTitle();
            message.description = content.getShareContent();
            // Without a share image, or when toThumb gives null, the card has no thumbnail.
            Bitmap thumb = content.getShareImage() == null ? null : content.getShareImage().toThumb(THUMB_SIZE);
            if (thumb != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // JPEG at quality 85 keeps the bytes small, because WeChat's check refuses a
                // message whose thumbData is too large and sendReq then fails.
                thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
                message.thumbData = out.toByteArray();
            }
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp makes the transaction id differ on each request, so replies can be told
        // apart.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // Timeline posts to Moments, and Session to a chat the user picks in WeChat.
        req.scene = mToCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // A true result only means WeChat took the request; the outcome of the share is not
        // reported here.
        if (!api.sendReq(req)) {
            ToastUtil.show(context.getString(R.string.umeng_share_failed, STATUS_FAILED));
            fireComplete(postListener, getTargetPlatform(), STATUS_FAILED, entity);
        }
    }
}
