/*
 * Declares the share service's operations: setting text and media on its entity, signing in to a
 * platform, sharing directly or through postShare, initializing the entity on the server, and
 * adding or removing post and sign-in listeners. Sign-in, sharing and initialization return void,
 * so their results arrive only through the listener interfaces of SocializeListeners.
 */
package com.nd.android.socialshare.sdk.controller;

import android.content.Context;

import com.nd.android.socialshare.sdk.bean.SHARE_MEDIA;
import com.nd.android.socialshare.sdk.bean.SocializeConfig;
import com.nd.android.socialshare.sdk.bean.SocializeEntity;
import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners;
import com.nd.android.socialshare.sdk.media.UMediaObject;

/**
 * 社会化服务：内容设置、授权与分享
 */
public interface UMSocialService {
    void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener);

    void directShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener);

    void initEntity(Context context, SocializeListeners.SocializeClientListener listener);

    void clear(Context context);

    boolean setShareMedia(UMediaObject media);

    void setShareContent(String content);

    void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener);

    /**
     * Overloaded by listener type: post listeners here, sign-in listeners in the pair below.
     */
    void registerListener(SocializeListeners.SnsPostListener listener);

    void unregisterListener(SocializeListeners.SnsPostListener listener);

    void registerListener(SocializeListeners.UMAuthListener listener);

    void unregisterListener(SocializeListeners.UMAuthListener listener);

    SocializeEntity getEntity();

    SocializeConfig getConfig();
}
