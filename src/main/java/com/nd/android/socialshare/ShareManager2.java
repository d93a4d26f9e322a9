/*
 * Builds and shows a social share panel for a ShareObject, using one process-wide instance that
 * wraps a single UMSocialService. share() clears the service config and then registers Sina,
 * QQ/QZone and WeChat/circle items. Each item's click listener is a ShareClickCallbacks around a
 * per-platform callback. share() then fills the service with content for each platform, adds the
 * optional message and More items, registers listeners and asks the host SharePanel to show. The
 * callbacks come back through overrideTargetUrl, the add*Shares methods, logShareItemClick,
 * dismissPanel and postExitEvent. Hosts must forward onActivityResult so that SSO authorization
 * can finish.
 */
package com.nd.android.socialshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.socialshare.callback.PlatformHandler;
import com.nd.android.socialshare.callback.QZonePlatform;
import com.nd.android.socialshare.callback.ShareClickCallbacks;
import com.nd.android.socialshare.callback.WeiXinPlatform;
import com.nd.android.socialshare.config.ShareComponent;
import com.nd.android.socialshare.config.ShareConfig;
import com.nd.android.socialshare.sdk.bean.CustomPlatform;
import com.nd.android.socialshare.sdk.bean.SHARE_MEDIA;
import com.nd.android.socialshare.sdk.common.SocializeConstants;
import com.nd.android.socialshare.sdk.controller.UMServiceFactory;
import com.nd.android.socialshare.sdk.controller.UMSocialService;
import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners;
import com.nd.android.socialshare.sdk.media.BaseShareContent;
import com.nd.android.socialshare.sdk.media.SinaShareContent;
import com.nd.android.socialshare.sdk.media.UMImage;
import com.nd.android.socialshare.sdk.qq.media.QQShareContent;
import com.nd.android.socialshare.sdk.qq.media.QZoneShareContent;
import com.nd.android.socialshare.sdk.sina.SinaSsoHandler;
import com.nd.android.socialshare.sdk.sso.UMSsoHandler;
import com.nd.android.socialshare.sdk.weixin.media.CircleShareContent;
import com.nd.android.socialshare.sdk.weixin.media.WeiXinShareContent;
import com.nd.android.socialshare.util.ShareImageUtils;
import com.nd.android.socialshare.view.ShareMenuDialog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.CsManager.CS_FILE_SIZE;

import java.util.HashMap;

import utils.StringUtils;

/**
 * 封装分享类
 */
public class ShareManager2 {

	/**
	 * Created lazily by getInstance. All callers share this instance, and with it its service,
	 * items and listeners.
	 */
	private static ShareManager2 instance;
	/**
	 * Package-visible so that the platform callbacks post through the same service whose config
	 * share() filled.
	 */
	final UMSocialService umSocialService;
	private static final String MESSAGE_KEYWORD = "b_key";
	
	private CustomPlatform moreItem;
	private CustomPlatform messageItem;
	
	private static final String MORE_KEYWORD = "c_key";
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    /**
     * Null until setExternalPostListener is called. share() registers whatever this field holds at
     * that moment, null included.
     */
    private SocializeListeners.SnsPostListener externalPostListener;
    private static final String TAG = ShareManager2.class.getSimpleName();
	private ShareMenuDialog sharePanel;
	/**
	 * Created once with the instance, so the same listener object is registered again on every
	 * share() call.
	 */
	private SocializeListeners.UMAuthListener authListener = new ShareAuthListener(this);

	/**
	 * Implemented by the host UI. share() and the click callbacks use it to show the social panel,
	 * switch to the More panel or close. It may be null, and every call through it in this class
	 * is guarded.
	 */
	public static interface SharePanel {
        public void dismiss();
        
        public void showSocialPanel();
        
        public void showMorePanel();
    }

	/**
	 * The WeChat callbacks pass this listener to WeiXinPlatform.handleOnClick, so WeChat post
	 * events end in postExitEvent.
	 */
	SocializeListeners.SnsPostListener postListener = new SharePostListener(this);

	private ShareManager2() {
	    // Every share goes through this one service. share() clears its config and rebuilds it on
	    // each call.
	    umSocialService = UMServiceFactory.getUMSocialService("com.umeng.share");
	    if (Boolean.FALSE) {
	        System.out.println(Hack.class);
	    }
	}
	
	/**
	 * The outer null test avoids locking once the instance exists. The inner test stops two
	 * threads that both saw null from each creating an instance.
	 */
	public static ShareManager2 getInstance() {
        if (instance == null) {
            synchronized (ShareManager2.class) {
                if (instance == null) {
                    instance = new ShareManager2();
                }
            }
        }
        return instance;	    
	}

	
	/**
	 * Returns true in only two cases: WEIXIN with both credentials set, or QQ with both
	 * credentials set and the QQ package installed. Any other platform yields false.
	 */
	private boolean isPlatformAvailable(Context context, SHARE_MEDIA platform) {
	    boolean isAvailable = false;
        if (platform.equals(SHARE_MEDIA.WEIXIN)) {
	        isAvailable = !isCredentialMissing(platform);
	    } else if (platform.equals(SHARE_MEDIA.QQ)) {
	        isAvailable = !isCredentialMissing(platform) && isAppInstalled(context, QQ_PACKAGE);
	    }
	    return isAvailable;
	}

    /**
     * Returns true when the platform's id, or its secret or key, is empty, and false otherwise.
     * Platforms other than WEIXIN and QQ are not checked and return false.
     */
    private boolean isCredentialMissing(SHARE_MEDIA platform) {
        boolean isMissing = true;
        if (platform.equals(SHARE_MEDIA.WEIXIN)) {
	        String appId = ShareConfig.getWeixinAppId();
	        String appSecret = ShareConfig.getWeixinAppSecret();
	        if (StringUtils.isEmpty(appId) || StringUtils.isEmpty(appSecret)) {
	            Logger.e(TAG, "Weixin appid or appSecret is empty");
	            return isMissing;
	        }
	    } else if (platform.equals(SHARE_MEDIA.QQ)) {
	        String appId = ShareConfig.getQqAppId();
            String appKey = ShareConfig.getQqAppKey();
	        if (StringUtils.isEmpty(appId) || StringUtils.isEmpty(appKey)) {
	            Logger.e(TAG, "QQ appid or appkey is empty");
	            return isMissing;
	        }
	    }
        return !isMissing;
    }

    private void addSinaPlatform(Activity activity, final ShareObject shareObject, SharePanel shareCallBack) {
	    // The Sina item appears only when the component property enables it. ShareClickCallbacks
	    // captures the target URL and business type as they are at this moment.
	    if (ShareComponent.PROPERTY_UMENG_SINA_SHOW) {
	        SinaSsoHandler handler = new SinaSsoHandler(activity);
	        handler.addToSocialSDK();	
            handler.mCustomPlatform.mClickListener =  new ShareClickCallbacks(shareObject.getTargetUrl(), shareObject.getShareBizType(), new SinaShareCallback(
                        this, shareObject, shareCallBack));
        }
	}

    /**
     * Sets WeChat and circle content on the service. When WeChat is unavailable nothing is set, so
     * earlier content stays. Both share() and the WeChat callbacks call this after the URL may
     * have changed.
     */
    void addWeiXinShares(Context context, UMSocialService umSocialService,
            final ShareObject shareObject) {
        if (isPlatformAvailable(context, SHARE_MEDIA.WEIXIN)) {
            WeiXinShareContent weixinContent = new WeiXinShareContent();
            fillContent(context, weixinContent, shareObject);
            // Set weixin moments
            CircleShareContent circleMedia = new CircleShareContent();
            fillContent(context, circleMedia, shareObject);
            umSocialService.setShareMedia(weixinContent);
            umSocialService.setShareMedia(circleMedia);
        }
    }

    private void fillContent(Context context, BaseShareContent shareContent, final ShareObject shareObject) {
        // Non-Sina content uses the SIZE_160 image; addSinaShare asks for SIZE_640.
        fillContentWithSize(context, shareContent, shareObject, CS_FILE_SIZE.SIZE_160);
    }

    /**
     * Copies title, text, target URL and website into the content. When the content is empty, the
     * title is used as the text.
     */
    private void fillContentWithSize(Context context, BaseShareContent shareContent, final ShareObject shareObject,
            CS_FILE_SIZE size) {
        shareContent.setTitle(shareObject.getTitle());
        if (!TextUtils.isEmpty(shareObject.getContent())) {
            shareContent.setShareContent(shareObject.getContent());
        } else {
            shareContent.setShareContent(shareObject.getTitle());            
        }
        shareContent.setTargetUrl(shareObject.getTargetUrl());
        shareContent.setAppWebSite(shareObject.getAppWebsiteUrl());

        // Image precedence: an image URL comes first, then a resource id, then a dentry download
        // URL at the given size. If none is set, the bundled default image is used. For example,
        // with an empty imageUrl, a null resource id and dentryId "d1", the image comes from
        // getDownCsUrlByRangeDen("d1", size).
        UMImage imageMedia = new UMImage(context, R.drawable.share_default_image);
        if (!TextUtils.isEmpty(shareObject.getImageUrl())) {
            imageMedia = new UMImage(context, shareObject.getImageUrl());
        } else if (null != shareObject.getImageResId()) {
            imageMedia = new UMImage(context, shareObject.getImageResId().intValue());
        } else if (!TextUtils.isEmpty(shareObject.getDentryId())) {
            imageMedia = new UMImage(context, CsManager.getDownCsUrlByRangeDen(
                    shareObject.getDentryId(), size));
        }
        shareContent.setShareImage(imageMedia);
    }

    private boolean isAppInstalled(Context context, String appPackageName) {
        try {
            // Any exception from the lookup, including an unknown package, counts as not
            // installed.
            context.getPackageManager().getApplicationInfo(appPackageName, PackageManager.GET_UNINSTALLED_PACKAGES); 
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Registers two WeiXinPlatform items with the same credentials, and switches the second to
     * circle mode. Each gets its own callback, so clicks are logged as "WeChat" or "WXFriend".
     */
    private void addWeiXinPlatforms(Activity activity, final ShareObject shareObject, SharePanel shareCallBack) {
	    if (isPlatformAvailable(activity, SHARE_MEDIA.WEIXIN)) {
            String appId = ShareConfig.getWeixinAppId();
            String appSecret = ShareConfig.getWeixinAppSecret();
            if (isPlatformAvailable(activity, SHARE_MEDIA.WEIXIN)) {
                WeiXinPlatform weixin = new WeiXinPlatform(activity, appId, appSecret);
                weixin.addToSocialSDK();
                weixin.mCustomPlatform.mClickListener =  new ShareClickCallbacks(shareObject.getTargetUrl(), shareObject.getShareBizType(), new WeChatShareCallback(
                            this, shareObject, weixin, shareCallBack));
                WeiXinPlatform weixinCircle = new WeiXinPlatform(activity, appId, appSecret);
                weixinCircle.setToCircle(true);
                weixinCircle.addToSocialSDK();
                weixinCircle.mCustomPlatform.mClickListener =  new ShareClickCallbacks(shareObject.getTargetUrl(), shareObject.getShareBizType(), new WeChatFriendShareCallback(
                            this, shareObject, weixinCircle, shareCallBack));
            }            
        }
	}

    void addSinaShare(Context context, UMSocialService umSocialService,
            final ShareObject shareObject) {
        // Fills the Sina content like the others but with the larger image. Its text is then
        // replaced by buildShareText, so the plain text from fillContentWithSize does not survive.
        SinaShareContent sinaContent = new SinaShareContent();
        fillContentWithSize(context, sinaContent, shareObject, CS_FILE_SIZE.SIZE_640);
        sinaContent.setShareContent(ShareImageUtils.buildShareText(shareObject));
        umSocialService.setShareMedia(sinaContent);
    }

	/**
	 * Works like addWeiXinShares but for QQ and QZone, and only runs when the QQ credentials exist
	 * and the QQ app is installed.
	 */
	final void addQqShares(Context context, UMSocialService umSocialService,
            final ShareObject shareObject) {
        if (isPlatformAvailable(context, SHARE_MEDIA.QQ)) {
            QQShareContent qqShareContent = new QQShareContent();
            fillContent(context, qqShareContent, shareObject);
            
            QZoneShareContent qzone = new QZoneShareContent();
            fillContent(context, qzone, shareObject);
            umSocialService.setShareMedia(qqShareContent);
            umSocialService.setShareMedia(qzone);
        }
    }

	/**
	 * Unlike the Sina and WeChat items, these callbacks receive no panel callback.
	 */
	private void addQqPlatforms(Activity activity,
	        final ShareObject shareObject) {
	    if (isPlatformAvailable(activity, SHARE_MEDIA.QQ)) {
	        String appId = ShareConfig.getQqAppId();
            String appKey = ShareConfig.getQqAppKey();
            if (isPlatformAvailable(activity, SHARE_MEDIA.QQ)) {
                PlatformHandler qqHandler = new PlatformHandler(activity,
                        appId, appKey);
                qqHandler.addToSocialSDK();
                qqHandler.mCustomPlatform.mClickListener = new ShareClickCallbacks(
                        shareObject.getTargetUrl(), shareObject
                                .getShareBizType(), new QqShareListener(this,
                                shareObject, qqHandler));
                // QzoneShareListener receives the QQ handler as well as its own platform.
                QZonePlatform qzone = new QZonePlatform(activity, appId, appKey);
                qzone.addToSocialSDK();
                qzone.mCustomPlatform.mClickListener = new ShareClickCallbacks(
                        shareObject.getTargetUrl(), shareObject
                                .getShareBizType(), new QzoneShareListener(this,
                                shareObject, qzone, qqHandler));
            }
        }
    }  

	/**
	 * All the listeners and the message callback end here. The event carries no payload.
	 */
	final void postExitEvent() {
	    EventBus.postEvent("EVENTBUS_EXIST", null);
	}

    /**
     * Hosts must forward their activity results here. The SSO handler matching the request code
     * completes authorization; codes with no handler are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) { 
         UMSsoHandler ssoHandler = umSocialService.getConfig().getSsoHandler(requestCode);
         if (ssoHandler != null) {
        	 ssoHandler.authorizeCallBack(requestCode, resultCode, data);
         }
    }

    /**
     * @param activity
     * @param shareObject
     * @param showSocial true 显示分享到平台菜单
     * @param showMore
     * @param shareCallBack 接收activity来传送一些关闭，显示菜单的动作
     */
    public void share(Activity activity, final ShareObject shareObject, boolean showSocial, boolean showMore, SharePanel shareCallBack) {
    	if (activity == null) {
    	    Logger.e(TAG, "Activity is null");
    		return;
    	}
        // The view event is logged on every call that has an activity, even when nothing ends up
        // shown.
        logEvent(activity, "social_share_menu_view");
    	
        if (showSocial) {
            // The config must be cleared before any item is added, because the steps below append
            // to it.
            umSocialService.getConfig().clear();
            setupPlatforms(activity, shareObject, shareCallBack);
    	    setShareMedias(activity, umSocialService, shareObject);
            addMessageItem(activity, shareObject);
    	    
    	    // More is offered only when showMore is set and the social share menu config is
    	    // non-empty. Its click goes to MorePlatformClickListener, not through
    	    // ShareClickCallbacks.
    	    if (showMore && !ShareComponent.isSocialSharmenuEmpty()) {
	            moreItem = new CustomPlatform(activity.getString(R.string.share_more), R.drawable.share_more);
	            moreItem.mKeyword = MORE_KEYWORD;
	            moreItem.mClickListener = new MorePlatformClickListener(this, shareCallBack);
	            umSocialService.getConfig().addCustomPlatform(moreItem);	            
    	    }
        }
        
        // Listeners are registered only when the social panel is shown. Without showSocial,
        // share() can only switch to the More panel, and only when there is a host callback.
        if (showSocial) {
            Logger.i(TAG, "start share with a shareListener");
            umSocialService.registerListener(getExternalPostListener());
            umSocialService.registerListener(authListener);
            if (shareCallBack != null) {
                shareCallBack.showSocialPanel();
            }
        } else if (showMore && !ShareComponent.isSocialSharmenuEmpty() && shareCallBack != null) {
            shareCallBack.showMorePanel();
        }
    }

    private void setupPlatforms(Activity activity,
            final ShareObject shareObject, SharePanel shareCallBack) {
        // APPKEY is a static field and is written before any platform handler is built.
        SocializeConstants.APPKEY = ShareConfig.getAppKey();
        addSinaPlatform(activity, shareObject, shareCallBack);
        addQqPlatforms(activity, shareObject);
        addWeiXinPlatforms(activity, shareObject, shareCallBack);
    }

    private void addMessageItem(Context context, ShareObject shareObject) {
        // Only the exact value "true" adds the item. Anything else, null included, removes the
        // item registered under the message keyword.
        boolean showMessageShareItem = parseBoolean(ShareComponent.getConfigValue("showMessageShareItem")); 
        if (showMessageShareItem) {
            // add message item
            messageItem = new CustomPlatform(context.getString(R.string.share_message), R.drawable.share_message);
            messageItem.mKeyword = MESSAGE_KEYWORD;
            messageItem.mClickListener = new ShareClickCallbacks(shareObject.getTargetUrl(), shareObject.getShareBizType(), new MessageShareCallback(this, shareObject));
            umSocialService.getConfig().addCustomPlatform(messageItem);
        } else {
            umSocialService.getConfig().removePlatform(MESSAGE_KEYWORD);
        }
    }

    /**
     * WeChat and QQ content is skipped when those platforms are unavailable; Sina content is
     * always set.
     */
    private void setShareMedias(Context context, UMSocialService umSocialService, ShareObject shareObject) {
        addWeiXinShares(context, umSocialService, shareObject);
        addSinaShare(context, umSocialService, shareObject);
        addQqShares(context, umSocialService, shareObject);
    }

    protected void logEvent(Context context, String eventId) {
        ShareImageUtils.trackEvent(context, eventId);
    }

    /**
     * Each click event carries the single key "shareType", whose value is the label the caller
     * passes, such as "WeChat" or "More".
     */
    protected void logShareItemClick(Context context, String eventId, String shareType) {
        HashMap<String, String> kvMap = new HashMap<String, String>();
        kvMap.put("shareType", shareType);
        ShareImageUtils.trackEvent(context, eventId, kvMap);
    }

    /**
     * Changes the shared object in place, so every holder sees the new URL, including later
     * content builds. An empty target or a null object is ignored.
     */
    void overrideTargetUrl(ShareObject shareObject, String targetUrl) {
        if (!TextUtils.isEmpty(targetUrl) && shareObject != null) {
            shareObject.setTargetUrl(targetUrl);
        }
    }

    public void setExternalPostListener(SocializeListeners.SnsPostListener externalPostListener) {
        this.externalPostListener = externalPostListener;
    }

    /**
     * The comparison is case-sensitive, so "True" yields false, as do null and empty values.
     */
    public boolean parseBoolean(String value) {
        return !TextUtils.isEmpty(value) && value.equals("true");
    }

    public UMSocialService getUmSocialService() {
        return umSocialService;
    }

    public SocializeListeners.SnsPostListener getExternalPostListener() {
        return externalPostListener;
    }

    /**
     * The callbacks use this wrapper because they may be built without a panel.
     */
    void dismissPanel(SharePanel shareCallBack) {
        if (shareCallBack != null) {
            shareCallBack.dismiss();
        }
    }

    public void clearSession() {
    	umSocialService.clear(AppFactory.instance().getApplicationContext());
    }
    
}
