/*
 * Application component that binds six events to method names after init and handles five of them
 * in receiveEvent: starting a share page, forwarding authorization results to ShareManager2,
 * registering custom share menus, and presenting the full or component-only share menu. A public
 * method named like the sixth answers whether sharing is available. Settings read in afterInit
 * (visibility switches, the Sina switch, the short URL service address) and the registered menus
 * live in static fields, so other classes read them through static getters without an instance.
 * ImageLoader setup and the JS interface registration happen later, in afterInitByAsyn.
 */
package com.nd.android.socialshare.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.nd.android.socialshare.ShareManager2;
import com.nd.android.socialshare.ShareObject;
import com.nd.android.socialshare.activity.ShareActivity;
import com.nd.android.socialshare.js.ShareJsInterface;
import com.nd.android.socialshare.util.ShareLinkUtils;
import com.nd.android.socialshare.view.SocialShareMenu;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.commonsdk.ShortUrlConfigManager;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ShareComponent extends ComponentBase {
    
    private static final String TAG = ShareComponent.class.getSimpleName();
    
    // 分享
    private static final String EVENT_POST_SHARE = "event_post_share";
    /**
     * receiveEvent compares eventName against these METHOD_ names, not the EVENT_ names; afterInit
     * binds each EVENT_ name to its METHOD_ partner.
     */
    private static final String METHOD_POST_SHARE = "method_post_share";
    // 授权回调 
    public static final String SHARE_EVENT_AUTHORIZE_CALLBACK = "event_authorize_callback";
    private static final String METHOD_AUTHORIZE_CALLBACK = "method_authorize_callback";
    
    // 注册分享菜单
    private static final String EVENT_SHARE_REGISTER_MENU = "event_socialshare_register_menu";
    private static final String METHOD_SHARE_REGISTER_MENU = "method_socialshare_register_menu";
    // 呼出组件自有分享菜单
    private static final String EVENT_SOCIAL_SHARE_PRESENT_COMPONENT_MENU = "event_socialshare_present_component_menu";
    private static final String METHOD_SOCIAL_SHARE_PRESENT_COMPONENT_MENU = "method_socialshare_present_component_menu";
    // 呼出分享
    private static final String EVENT_SOCIAL_SHARE_PRESENT_MENU = "event_socialshare_present_menu";
    private static final String METHOD_SOCIAL_SHARE_PRESENT_MENU = "method_socialshare_present_menu";
    // 分享是否可用
    private static final String EVENT_SOCIAL_SHARE_ABLE = "event_socialshare_able";
    private static final String METHOD_SOCIAL_SHARE_ABLE = "method_socialshare_able";
    
    public static final String SHOW_SOCIAL_SHARE_ITEM = "showSocialShareItem";
    public static final String SHOW_CMP_SHARE_ITEM = "showCmpShareItem";
    public static final String SHOW_MESSAGE_SHARE_ITEM = "showMessageShareItem";
    
    /**
     * Stays true until afterInit overwrites it from the umeng_sina_show_android property.
     */
    public static boolean PROPERTY_UMENG_SINA_SHOW = true;//SINA分享是否显示
    
    private static final String DISK_FOLDER_NAME = "share";
	/**
	 * 功能菜单Map
	 */
	private static Map<String, SocialShareMenu> mShareMenuMap = new HashMap<String, SocialShareMenu>();
	
	/**
	 * 暂存组件配置数据，key--【showSocialShareItem】分享组件操作是否显示，【showCmpShareItem】自有分享组件操作是否显示
	 */
	private static HashMap<String, String> mComponentDataMap = new HashMap<String, String>();
	
	/**
	 * Holds the shareExtend value of the most recent share or present-menu request; each such
	 * request replaces it, even with null, and getExtend reads it.
	 */
	private static Object extend ;
    
    /**
     * Returns null before afterInit and for any key other than the three SHOW_ keys; stored values
     * are raw strings that callers turn into booleans with ShareManager2.parseBoolean.
     */
    public static String getConfigValue(String key) {
    	return mComponentDataMap.get(key);
	}
	
	/**
	 * 构造方法
	 */
	public ShareComponent() {        
		super();
		// Boolean.FALSE unboxes to false, so the print never runs; the block only makes the class
		// refer to Hack.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	
	@Override
    public PageWrapper getPage(Context context , PageUri uri) {
        // The component has no pages of its own: getPage returns null and the navigation callbacks
        // below do nothing.
        return null;
    }

    @Override
    public void onInit() {

    }

    @Override
    public void onDestroy() {
        
    }
    

    @Override
    public void goPage(Context context, PageUri uri) {

    }

    @Override
    public void goPageForResult(PageUri uri, ICallBackListener listener) {

    }

    private  Handler mHandler ;
    
    @Override
	public void afterInit() {
		super.afterInit();
		// Each event is bound to this component's id and a METHOD_ name; those names are what
		// receiveEvent matches on.
		AppFactory.instance().registerEvent(getContext(), EVENT_POST_SHARE, getId(), METHOD_POST_SHARE, true);
		AppFactory.instance().registerEvent(getContext(), SHARE_EVENT_AUTHORIZE_CALLBACK, getId(), METHOD_AUTHORIZE_CALLBACK, true);
		AppFactory.instance().registerEvent(getContext(), EVENT_SHARE_REGISTER_MENU, getId(), METHOD_SHARE_REGISTER_MENU, true);
		AppFactory.instance().registerEvent(getContext(), EVENT_SOCIAL_SHARE_PRESENT_COMPONENT_MENU, getId(), METHOD_SOCIAL_SHARE_PRESENT_COMPONENT_MENU, true);
		AppFactory.instance().registerEvent(getContext(), EVENT_SOCIAL_SHARE_PRESENT_MENU, getId(), METHOD_SOCIAL_SHARE_PRESENT_MENU, true);
		AppFactory.instance().registerEvent(getContext(), EVENT_SOCIAL_SHARE_ABLE, getId(), METHOD_SOCIAL_SHARE_ABLE, true);
		
		// 获取组件自有分享可用开关数据
		String showSocialShareItem = getProperty(SHOW_SOCIAL_SHARE_ITEM);
		mComponentDataMap.put(SHOW_SOCIAL_SHARE_ITEM, showSocialShareItem);
		String showCmpShareItem = getProperty(SHOW_CMP_SHARE_ITEM);
		mComponentDataMap.put(SHOW_CMP_SHARE_ITEM, showCmpShareItem);
		String showMessageShareItem = getProperty(SHOW_MESSAGE_SHARE_ITEM);
		mComponentDataMap.put(SHOW_MESSAGE_SHARE_ITEM, showMessageShareItem);
		
		PROPERTY_UMENG_SINA_SHOW = getPropertyBool("umeng_sina_show_android", true);//SINA分享是否显示，默认true
		
		mHandler = new Handler();
        
        // Must be set before any share request, since receiveEvent prefetches short links only
        // when this is non-empty and ShortUrlTask fails when it is empty.
        mShortUrl = getServerUrl("shorturl_url");
		ShortUrlConfigManager.INSTANCE.setStoreConfig(new ShortUrlStoreConfig(this));
	}
    


	/**
	 * 从service.xml中获取url链接地址
	 * 
	 * @param key
	 * @return url地址
	 */
	private String getServerUrl(String key) {

		// Reads the key from this component's service bean; an empty key, a missing config manager
		// or a missing bean each yields an empty string.
		if (TextUtils.isEmpty(key)) {
			return "";
		} else {
			IConfigManager configManager = AppFactory.instance().getConfigManager();
			if (null != configManager) {
				String id = getId();
				IConfigBean serviceBean = configManager.getServiceBean(id);
				if (null != serviceBean) {
					return serviceBean.getProperty(key, "");
				}
			}
		}

		return "";
	}

	/**
	 * 短链接
	 */
	static String mShortUrl;

    /**
     * @return 服务器配置的短链接地址
     */
    public static String getShortUrl() {
        // Null until afterInit has run.
        return mShortUrl;
    }
	
	
	@Override
	public void afterInitByAsyn() {
		super.afterInitByAsyn();
		
        // ImageLoader is a process-wide singleton, so it is configured with the application
        // context.
        Context context = getContext().getApplicationContext();
        
        initImageLoader(context);
        
        AppFactory.instance().registerScriptMethod(new ShareJsInterface());
	}
	
	
	/**
	 * 未初始化时才初始化ImageLoader
	 */
	private void initImageLoader(Context context) {
	    // ImageLoader is initialised once per process; if it was already set up elsewhere, that
	    // configuration is kept and this one is skipped.
	    if (ImageLoader.getInstance().isInited()) {
	        return;
	    }
	    
		// Threads run at priority 5 - 2 = 3, the memory cache is capped at 4 * 1024 * 1024 =
		// 4194304 bytes, and LIFO order starts the most recently requested image first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		.threadPriority(Thread.NORM_PRIORITY - 2)
		.diskCacheFileNameGenerator(new ShareFileNameGenerator(this))
		.memoryCache(new LRULimitedMemoryCache(4 * 1024 * 1024))
		.tasksProcessingOrder(QueueProcessingType.LIFO)
		.build();
		
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

	@Override
    public MapScriptable receiveEvent(Context context , String eventName , MapScriptable param) {
		if (null != param) {
			Logger.i("BackpackComponent", "receiveEvent:" + eventName + ", param:" + param.toString());
		}
		// An empty event name skips all handling and goes straight to the base class.
		if(TextUtils.isEmpty(eventName)){
			return super.receiveEvent(context, eventName, param);
		}
        // Post-share request: share_activity_inst may be a ContextThemeWrapper, so it is unwrapped
        // first; a non-Context value, or an unwrap result that is not an Activity, only logs an
        // error.
        if (METHOD_POST_SHARE.equals(eventName) && null != param) {
        	Object activityInstObj = param.get("share_activity_inst");
        	// 兼容ContextThemeWrapper
        	Context con = null;
        	if (activityInstObj instanceof Context) {
        		con = StyleUtils.contextThemeWrapperToActivity((Context) activityInstObj);
        	}
        	if (con != null && con instanceof Activity) {
        		String title = (String) param.get("share_title");
        		String content = (String) param.get("share_content");
        		String targetUrl = (String) param.get("share_target_url");
        		String imageUrl = (String) param.get("share_image_url");
				// Each cast assumes the key holds the expected type or null; a value of another
				// type throws ClassCastException.
				Integer resId = (Integer) param.get("share_image_res_id");
        		String audioUrl = (String) param.get("share_audio_url");
        		String videoUrl = (String) param.get("share_video_url");
        		String appWebsiteUrl = (String) param.get("share_app_website_url");
        		Object sh = param.get("shareExtend");
				// Short link prefetch runs only when a short URL service address is configured.
				if(!TextUtils.isEmpty(mShortUrl)) {
					ShareLinkUtils.prefetchShortUrl(targetUrl, "");
				}
        		setExtend(sh);
        		ShareObject shareObj = new ShareObject(title, content, targetUrl, imageUrl, resId, audioUrl, videoUrl, appWebsiteUrl);
        		// This path always passes true for the social items and false for the component
        		// items, ignoring the stored visibility switches.
        		ShareActivity.start((Activity) con, shareObj, true, false);
			} else {
				Logger.e(TAG, "context is not Activity");
			}
		} else if (METHOD_AUTHORIZE_CALLBACK.equals(eventName) && null != param) {
			// Unboxing a missing share_request_code or share_result_code throws
			// NullPointerException.
			int requestCode = (Integer) param.get("share_request_code");
			int resultCode = (Integer) param.get("share_result_code");
			Intent data = (Intent) param.get("share_data");
			
			ShareManager2.getInstance().onActivityResult(requestCode, resultCode, data);
		} else if (METHOD_SHARE_REGISTER_MENU.equals(eventName) && null != param) {
			// Every menu field is optional when read: missing or wrongly typed values are only
			// logged, and menu_need_input defaults to true.
			SocialShareMenu sshareMenu = new SocialShareMenu();
			// 菜单ID
			Object shareMenuIdObj = param.get("menu_id");
			String shareMenuId = null;
			if (shareMenuIdObj instanceof String) {
				shareMenuId = (String) shareMenuIdObj;
				sshareMenu.setId(shareMenuId);
			} else {
				Logger.e(TAG, "menu_id is empty");
			}
			// 菜单显示String资源
			Object shareMenuTitleIdObj = param.get("menu_title_id");
			if (shareMenuTitleIdObj instanceof Integer) {
				int shareMenuTitleId = (Integer) shareMenuTitleIdObj;
				sshareMenu.setTitleResId(shareMenuTitleId);
			} else {
				Logger.d(TAG, "menu_title_id is empty");
			}
			// 菜单显示String
			Object shareMenuTitleObj = param.get("menu_title");
			if (shareMenuTitleObj instanceof String) {
				String shareMenuTitle = (String) shareMenuTitleObj;
				sshareMenu.setTitle(shareMenuTitle);
			} else {
				Logger.d(TAG, "menu_title is empty");
			}
			// 菜单显示icon图片
			Object shareMenuIconObj = param.get("menu_icon");
			if (shareMenuIconObj instanceof Integer) {
				int shareMenuIcon = (Integer) shareMenuIconObj;
				sshareMenu.setIcon(shareMenuIcon);
			} else {
				Logger.d(TAG, "menu_icon is empty");
			}
			// 菜单事件点击回调
			Object shareMenuClickEventNameObj = param.get("menu_click_event_name");
			if (shareMenuClickEventNameObj instanceof String) {
				String shareMenuClickEventName = (String) shareMenuClickEventNameObj;
				sshareMenu.setClickEventName(shareMenuClickEventName);
			} else {
				Logger.e(TAG, "menu_click_event_name is empty");
			}
			// 菜单点击是否需要输入文字分享，true：需要输入页面，false：不需要输入页面
			Object shareMenuNeedInputObj = param.get("menu_need_input");
			if (shareMenuNeedInputObj instanceof Boolean) {
				boolean shareMenuNeedInput = (Boolean) shareMenuNeedInputObj;
				sshareMenu.setNeedInput(shareMenuNeedInput);
			} else {
				// 默认要输入页面
				sshareMenu.setNeedInput(true);
				Logger.d(TAG, "menu_need_input is empty");
			}
			// 注册自定义分享菜单
			if (!TextUtils.isEmpty(shareMenuId) && !TextUtils.isEmpty(sshareMenu.getTitle(context)) && !TextUtils.isEmpty(sshareMenu.getClickEventName())) {
				mShareMenuMap.put(shareMenuId, sshareMenu);
			}
		} else if ((METHOD_SOCIAL_SHARE_PRESENT_MENU.equals(eventName) || METHOD_SOCIAL_SHARE_PRESENT_COMPONENT_MENU.equals(eventName)) && null != param) {
			
			// Unlike the post-share path, this uses the event's own context rather than a value
			// from param; if it cannot be unwrapped to an Activity, only an error is logged.
			Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
			if (null != activity) {
				// 分享的标题
				String shareTitle = null;
				Object shareTitleObj = param.get("shareTitle");
				if (shareTitleObj instanceof String) {
					shareTitle = (String) shareTitleObj;
				} else {
					Logger.e(TAG, "shareTitle is empty");
				}
				// 分享的跳转地址，H5活动（组件中跳转地址可能为空）
				String shareJumpWebURL = null;
				Object shareJumpWebURLObj = param.get("shareJumpWebURL");
				if (shareJumpWebURLObj instanceof String) {
					shareJumpWebURL = (String) shareJumpWebURLObj;
				} else {
					Logger.e(TAG, "shareJumpWebURL is empty");
				}
				// 分享内容
				String shareContent = getValue(param, "shareContent");
				// 分享图标地址
				String shareImgURL = getValue(param, "shareImgURL");
				// 分享图标云目录ID
				String shareImgDentryId = getValue(param, "shareImgDentryId");
				// 分享跳转组件地址
				String shareJumpCmpURL = getValue(param, "shareJumpCmpURL");
				// 分享图标应用图标ResId(Integer)
				Integer shareImgResId = null;
				// param.get is called twice; the second call must return the same Integer for the
				// cast to hold.
				if (param.get("shareImgResId") instanceof Integer) {
					shareImgResId = (Integer) param.get("shareImgResId");
				}
				// 分享业务类型
				String bizType = getValue(param, "shareBizType");
				
				Object sh = param.get("shareExtend");
			
				// Prefetch uses the web URL together with the business type; for the component
				// menu that URL may be null or empty.
				if(!TextUtils.isEmpty(mShortUrl)) {
					ShareLinkUtils.prefetchShortUrl(shareJumpWebURL, bizType);
				}
				
				// 加入条件判断，组件分享时跳转链接地址可以为空
				if (((METHOD_SOCIAL_SHARE_PRESENT_MENU.equals(eventName) && !TextUtils.isEmpty(shareJumpWebURL) && !TextUtils.isEmpty(shareTitle)) || (METHOD_SOCIAL_SHARE_PRESENT_COMPONENT_MENU.equals(eventName) && !TextUtils.isEmpty(shareTitle)))) {
					// 构建分享对象
					ShareObject shareObj = new ShareObject(shareTitle, shareContent, shareImgURL, shareImgDentryId, shareImgResId, shareJumpWebURL, shareJumpCmpURL, "", bizType);
					//设置分享参数
					setExtend(sh);
					// 进入分享菜单页面
					if (METHOD_SOCIAL_SHARE_PRESENT_MENU.equals(eventName)) {
						// Reached only with a non-empty title and, for this event, a non-empty web
						// URL; for example title "A" with no URL opens the component menu but is
						// dropped here without any log. Item visibility comes from the stored
						// switches.
						ShareActivity.start(activity, shareObj, ShareManager2.getInstance().parseBoolean(getConfigValue(SHOW_SOCIAL_SHARE_ITEM)), ShareManager2.getInstance().parseBoolean(getConfigValue(SHOW_CMP_SHARE_ITEM)));
					} else {
						// METHOD_SOCIAL_SHARE_PRESENT_COMPONENT_MENU，只显示组件自有分享菜单
						ShareActivity.start(activity, shareObj, false, true);
					}
				}
			} else {
				Logger.e(TAG, "context is not Activity");
			}
		}
       
		// Every path, handled or not, ends by returning the base class result.
		return super.receiveEvent(context, eventName, param);
    }

	/**
	 * 分享是否可用，按事件方法名调用
	 */
	public MapScriptable method_socialshare_able(MapScriptable param) {
		//return the value whether or not the function should be showed
		MapScriptable call = new MapScriptable<String, Object>();
		// Available when the social items are on, or when component items are on and at least one
		// custom menu is registered; with the first switch off, the second on and no menus, the
		// map is returned with no result key at all rather than false.
		boolean shareItem = ShareManager2.getInstance().parseBoolean(getConfigValue(SHOW_SOCIAL_SHARE_ITEM));
		boolean cmpSharteItem = ShareManager2.getInstance().parseBoolean(getConfigValue(SHOW_CMP_SHARE_ITEM));
		if(shareItem || (cmpSharteItem && !isSocialSharmenuEmpty() ) )
		 call.put("result", true);
		return call;
	}

	private String getValue(MapScriptable parma, String key) {
		Object value = parma.get(key);
		// Missing or non-String values become an empty string, never null.
		return value instanceof String ? (String)value : "";
	}

	/**
	 * Builds a new list in HashMap iteration order, which need not match registration order;
	 * changing the list does not change the registered menus.
	 */
	public static List<SocialShareMenu> getSocialShareMenuList() {
    	List<SocialShareMenu> socialShareMenuList = new ArrayList<SocialShareMenu>();
		Iterator iterator = mShareMenuMap.entrySet().iterator();  
    	while(iterator.hasNext()) {
    		Map.Entry m = (Map.Entry)iterator.next();  
    		SocialShareMenu socialShareMenu = (SocialShareMenu)m.getValue();
    		socialShareMenuList.add(socialShareMenu);
		}
    	return socialShareMenuList;
	}

	@Override
    public void logOutEvent(MapScriptable param) {
        super.logOutEvent(param);
        // Logging out also clears ShareManager2's session.
        ShareManager2.getInstance().clearSession();
    }


    public static void setExtend(Object ex) {
    	extend = ex;
    }

    public static Object getExtend() {
		return extend;
	}
    
    public static boolean isSocialSharmenuEmpty(){
        return mShareMenuMap.isEmpty();
    }
}
