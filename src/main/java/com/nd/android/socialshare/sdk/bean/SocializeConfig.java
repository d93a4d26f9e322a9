/*
 * Keeps one shared share configuration. It holds a registry of platforms (an ordered list plus a
 * map keyed by each platform's keyword) and SSO handlers keyed by request code; all three are
 * static, so the whole process shares them. It also holds per-instance WeChat and Sina settings.
 * Registering an SSO handler stores it by request code and adds the platform built from it to the
 * registry. clear() empties every registry along with the listeners inherited from CallbackConfig.
 */
package com.nd.android.socialshare.sdk.bean;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners;
import com.nd.android.socialshare.sdk.sso.UMSsoHandler;
import com.nd.android.socialshare.sdk.utils.DeviceConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 社会化组件配置类，用于添加平台及其定制属性
 *
 */
public class SocializeConfig extends CallbackConfig {

	private static final String TAG = SocializeConfig.class.getName();
	
	// 保存各SSO平台的登录回调句柄
	private static SparseArray<UMSsoHandler> mUMSsoHandler = new SparseArray<UMSsoHandler>();

	/**
	 * Starts as GENERIC, and setSelectedPlatform turns a null argument back into GENERIC, so this
	 * value is never null.
	 */
	private static SHARE_MEDIA mSelectedShareMedia = SHARE_MEDIA.GENERIC;

	private static SocializeConfig mInstance = new SocializeConfig();

	/**
	 * addCustomPlatform and removePlatform keep this list and mPlatformMap in step: the list keeps
	 * registration order and the map gives lookup by keyword.
	 */
	private static List<SnsPlatform> mPlatformList = new ArrayList<SnsPlatform>();

	private static Map<String, SnsPlatform> mPlatformMap = new HashMap<String, SnsPlatform>();
	
	public static SHARE_MEDIA getSelectedPlatform() {
		return mSelectedShareMedia;
	}

	public static SocializeConfig getSocializeConfig() {
		return mInstance;
	}

	/**
	 * Returns true only when three things hold: a handler is registered under SINA's request code,
	 * the Weibo app is installed, and its version string compares above "3.0.0". The comparison is
	 * between strings, character by character. For example, "3.1.0" passes, while "3.0.0" itself
	 * fails.
	 */
	public static boolean isSupportSinaSSO(Context context) {
		boolean supportSSO = false;

		boolean isWeiboInstalled = DeviceConfig.isAppInstalled(
				"com.sina.weibo", context);
		if (getSocializeConfig().getSsoHandler(
				SHARE_MEDIA.SINA.getReqCode()) != null
				&& isWeiboInstalled) {
			String weiboVersion = DeviceConfig.getAppVersion(
					"com.sina.weibo", context);
			if (weiboVersion != null
					&& weiboVersion.compareTo("3.0.0") > 0) {
				supportSSO = true;
			}
		}
		return supportSSO;
	}

	public static void setSelectedPlatform(SHARE_MEDIA selectedPlatform) {
		mSelectedShareMedia = selectedPlatform;

		if (mSelectedShareMedia == null) {
			mSelectedShareMedia = SHARE_MEDIA.GENERIC;
		}
	}

	// 微信分享消息时是否显示编辑评论框
	private boolean mIsDefaultShareComment = true;

	// 微信分享消息时是否带有分享位置
	private boolean mIsDefaultShareLocation = true;

	// 是否检测缓存的accesstoken是否有效
	private boolean mIsCacheValid = true;

	// 新浪微博sso分享时的回调url
	private String mCallBackURL = "";

	// 获取微信用户资料时的语言
	private Language mLanguage = Language.ZH;

	private SocializeConfig() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void addCustomPlatform(SnsPlatform platform) {
		// A null platform is ignored. If the keyword is already registered, the call does nothing,
		// so the first platform added under a keyword stays.
		if (platform != null && !mPlatformMap.containsKey(platform.mKeyword)) {
			mPlatformList.add(platform);
			mPlatformMap.put(platform.mKeyword, platform);
		}
	}

	/**
	 * The cleared collections are static, so this resets platforms and SSO handlers for every
	 * caller, not just this instance.
	 */
	public void clear() {
		mPlatformList.clear();
		mPlatformMap.clear();
		mUMSsoHandler.clear();
		cleanListeners();
	}

	/**
	 * 回调所有添加的监听器
	 *
	 * @param sharemedia
	 * @param eCode
	 * @param entity
	 */
	public void fireAllListenersOnComplete(
			Class<SocializeListeners.SnsPostListener> snsPostListenerClass,
			SHARE_MEDIA sharemedia, int eCode, SocializeEntity entity) {
		// The listeners come from CallbackConfig. A null or empty array ends the call early, and
		// null entries in the array are skipped.
		SocializeListeners.SnsPostListener[] allListener = getListener(snsPostListenerClass);
		if (allListener == null || allListener.length == 0) {
			return;
		}
		for (SocializeListeners.SnsPostListener listener : allListener) {
			if (listener != null) {
				listener.onComplete(sharemedia, eCode, entity);
			}
		}
	}

	/**
	 * 回调所有添加的监听器
	 *
	 * @param snsPostListenerClass
	 */
	public void fireAllListenersOnStart(
			Class<SocializeListeners.SnsPostListener> snsPostListenerClass) {
		SocializeListeners.SnsPostListener[] allListener = getListener(snsPostListenerClass);
		if (allListener == null || allListener.length == 0) {
			return;
		}
		for (SocializeListeners.SnsPostListener listener : allListener) {
			if (listener != null) {
				listener.onStart();
			}
		}
	}

	/**
	 * 获取用于检测本地缓存(好友数据缓存，授权accesstoken等)有效性开关状态
	 *
	 * @return 是否会执行缓存有效性检测
	 */
	public boolean getCacheValidStatus() {
		return mIsCacheValid;
	}

	public SnsPlatform getPlatform(String platformkey) {
		return mPlatformMap.get(platformkey);
	}

	/**
	 * 获取所有注册的平台
	 *
	 * @return
	 */
	public List<SnsPlatform> getPlatforms() {
		// Returns the registry list itself. If a caller changes it, mPlatformMap is not updated to
		// match.
		return mPlatformList;
	}

	/**
	 * 获取微信用户信息的用户头像的语言
	 *
	 * @return
	 */
	public Language getWechatUserInfoLanguage() {
		return mLanguage;
	}

	/**
	 * 新浪微博SSO认证的callback url
	 *
	 * @return
	 */
	public String getSinaCallbackUrl() {
		return mCallBackURL;
	}

	/**
	 * 微信消息默认是否带本地地址
	 *
	 * @return
	 */
	public boolean isDefaultShareLocation() {
		return mIsDefaultShareLocation;
	}

	public UMSsoHandler getSsoHandler(int requestCode) {
		Logger.d("","## get sso Handler, requestCode = " + requestCode);
		// SparseArray returns null when no handler is stored for this code.
		return mUMSsoHandler.get(requestCode);
	}
	
	public SparseArray<UMSsoHandler> getSsoHandlersMap() {
		return mUMSsoHandler;
	}

	/**
	 * 获取微信的评论的默认值
	 *
	 * @return
	 */
	public boolean isDefaultShareComment() {
		return mIsDefaultShareComment;
	}

	/**
	 * A null or empty key is ignored.
	 */
	public void removePlatform(String platformkey) {
		if (!TextUtils.isEmpty(platformkey)) {
			for (SnsPlatform p : mPlatformList) {
				if (platformkey.equals(p.mKeyword)) {
					mPlatformMap.remove(platformkey);
					// The loop breaks right after removing the entry, so the list is not iterated
					// again after it has been changed.
					mPlatformList.remove(p);
					break;
				}
			}
		}
	}
	
	public void removeSsoHandler(SHARE_MEDIA platform){
		// The platform must not be null, because its request code is read directly.
		mUMSsoHandler.remove(platform.getReqCode());
	}
	
	public void setSsoHandler(UMSsoHandler ssoHander){
		if(ssoHander == null){
			Logger.w(TAG, "ssoHander is null");
			return;
		}
		int publishCode = ssoHander.getRequestCode();
		Logger.d("","#### set sso handler, code = " + publishCode);
		// A second handler with the same request code replaces the first one here. Its built
		// platform, though, is added only if the keyword is new, so an existing registry entry is
		// kept.
		mUMSsoHandler.put(publishCode, ssoHander);
		CustomPlatform config = ssoHander.build();
		if(config != null){
			addCustomPlatform(config);
		}
		
	}

	/**
	 * 设置是否检测缓存的有效性，这里的缓存包括微信组件的accesstoken, 校验好友Id该好友数据等。这里建议缓存有效时使用， 这可以加快微信组件响应效率。
	 *
	 * @param isEnable
	 */
	public void setCacheValidStatus(boolean isEnable) {
		mIsCacheValid = isEnable;
	}

	/**
	 * 设置微信评论开关的默认值
	 *
	 * @param isDefaultComment
	 */
	public void setDefaultShareComment(boolean isDefaultComment) {
		mIsDefaultShareComment = isDefaultComment;
	}

	/**
	 * 设置新浪微博SSO认证的callback url
	 *
	 * @param url
	 */
	public void setSinaCallbackUrl(String url) {
		// The value is stored as given, including null; until this is called, it is the empty
		// string.
		mCallBackURL = url;
	}
	
	/**
	 * 设置微信消息默认是否带本地地址
	 * @param isOpen
	 */
	public void setDefaultShareLocation(boolean isOpen) {
		mIsDefaultShareLocation = isOpen;
	}

	/**
	 * 设置微信获取用户信息时，用户头像的语言
	 *
	 * @param lang
	 */
	public void setWechatUserInfoLanguage(Language lang) {
		mLanguage = lang;
	}
}
