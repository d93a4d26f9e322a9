/*
 * Carries what one share descriptor will share: the text, a current media plus media per platform,
 * the message, the share type, whether registered callbacks fire, and string extras. The
 * constructor registers the entity in a static map of SocialService, so it can be found again by
 * descriptor and request type. setMedia and getMedia(platform) work as a pair: content for one
 * platform is filed by its target platform, and a lookup falls back to the current media. Both
 * statistics methods only forward to StatisticsDataUtils.
 */
package com.nd.android.socialshare.sdk.bean;

import android.content.Context;

import com.nd.android.socialshare.sdk.controller.impl.SocialService;
import com.nd.android.socialshare.sdk.media.BaseShareContent;
import com.nd.android.socialshare.sdk.media.UMediaObject;
import com.nd.android.socialshare.sdk.utils.StatisticsDataUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 社会化实体：一个描述符下要分享的内容、媒体及附加数据。新建的实体登记在
 * SocialService.sSocializeEntityMap 中（键为描述符加请求类型），分享编辑页由描述符找回它。
 */
public class SocializeEntity {
    public final String mDescriptor;
    private final RequestType mRequestType;
    private String mShareContent;
    private UMediaObject mMedia;
    /**
     * Last content set per target platform; only setMedia with a BaseShareContent fills it, and
     * nothing in this class removes entries.
     */
    private final Map<SHARE_MEDIA, UMediaObject> mPlatformMedia = new HashMap<SHARE_MEDIA, UMediaObject>();
    private UMShareMsg mShareMsg;
    /**
     * Entities start as NORMAL shares.
     */
    private ShareType mShareType = ShareType.NORMAL;
    /**
     * False by default, so CustomPlatformShareTask notifies only the caller's listener until this
     * is set to true.
     */
    private boolean mFireCallback;
    private SocializeConfig mEntityConfig;
    private final Map<String, String> mExtras = new HashMap<String, String>();

    public SocializeEntity(String descriptor, RequestType requestType) {
        mDescriptor = descriptor;
        mRequestType = requestType;
        // Registration comes after the fields are set, so an entity found through the map already
        // has its descriptor and request type; the key is the descriptor followed by
        // requestType.toString().
        SocialService.sSocializeEntityMap.put(descriptor + requestType.toString(), this);
    }

    public RequestType getRequestType() {
        return mRequestType;
    }

    public String getShareContent() {
        return mShareContent;
    }

    public void setShareContent(String content) {
        mShareContent = content;
    }

    public UMediaObject getMedia() {
        return mMedia;
    }

    /**
     * Sets the current media; a platform's content is also kept as that platform's media.
     */
    public void setMedia(UMediaObject media) {
        mMedia = media;
        // mMedia always changes, but only a BaseShareContent also fills the per-platform slot; a
        // plain UMImage, for example, becomes only the current media. A later content for the same
        // platform replaces the earlier one, and null simply clears mMedia.
        if (media instanceof BaseShareContent) {
            mPlatformMedia.put(((BaseShareContent) media).getTargetPlatform(), media);
        }
    }

    /**
     * The content last set for that platform, else the current media.
     */
    public UMediaObject getMedia(SHARE_MEDIA platform) {
        UMediaObject media = mPlatformMedia.get(platform);
        // Example: set a content targeting platform A, then a UMImage; getMedia(A) returns the
        // content, while getMedia(B) returns the image.
        return media != null ? media : mMedia;
    }

    public UMShareMsg getShareMsg() {
        return mShareMsg;
    }

    public void setShareMsg(UMShareMsg shareMsg) {
        mShareMsg = shareMsg;
    }

    public ShareType getShareType() {
        return mShareType;
    }

    public void setShareType(ShareType shareType) {
        mShareType = shareType;
    }

    public boolean isFireCallback() {
        return mFireCallback;
    }

    public void setFireCallback(boolean fireCallback) {
        mFireCallback = fireCallback;
    }

    /**
     * A config of this entity's own; null means the shared one applies.
     */
    public SocializeConfig getEntityConfig() {
        return mEntityConfig;
    }

    public void putExtra(String key, String value) {
        mExtras.put(key, value);
    }

    public String getExtra(String key) {
        return mExtras.get(key);
    }

    /**
     * Counts an action (2 post, 3 sign-in, 8 direct share, ...) on a platform.
     */
    public void addStatisticsData(Context context, SHARE_MEDIA platform, int action) {
        StatisticsDataUtils.addStatisticsData(context, platform, action);
    }

    /**
     * Counts a sign-in result on a platform: 1 success, 0 failure or cancel.
     */
    public void addOauthData(Context context, SHARE_MEDIA platform, int result) {
        // Result 1 is counted as action 20 and any other value as 21, so 0 gives 21.
        StatisticsDataUtils.addStatisticsData(context, platform, result == 1 ? 20 : 21);
    }
}
