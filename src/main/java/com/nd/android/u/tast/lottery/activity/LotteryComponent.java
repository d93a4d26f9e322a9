/*
 * Connects the lottery screens to the app framework. afterInit reads server URLs from this
 * component's configuration, passes them to the lottery and backpack SDKs, starts the content
 * service and registers the claim-result and cache-info events; afterInitByAsyn configures the
 * shared ImageLoader. Three page names map to three activities, either wrapped by getPage with the
 * first-level flag that LotteryBaseActivity reads, or started directly by goPage. receiveEvent
 * turns claim results into an Intent broadcast and answers cache-info queries with JSON. Logout
 * closes every screen that LotteryBaseActivity registered in StackManager.
 */
package com.nd.android.u.tast.lottery.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.android.lottery.sdk.common.LotterySdkConfig;
import com.nd.android.u.tast.lottery.util.CmpPropHelper;
import com.nd.android.u.tast.lottery.util.CommUtil;
import com.nd.android.u.tast.lottery.util.SdCardUtils;
import com.nd.contentService.ContentService;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.StackManager;

public class LotteryComponent extends ComponentBase {

	/**
	 * Page names matched by both getPage and goPage; any other name yields no page.
	 */
	public static final String MAIN_PAGE= "main";
	public static final String MY_LOTTERY_RECORD_PAGE = "myLotteryRecord";
	public static final String LOTTERY_RECORD_PAGE = "lotteryRecord";
	public LotteryComponent (){

	}
	
	@Override
	public void onInit() {     
		//初始化组件属性
		CmpPropHelper.init(this.getId());
	}

	@Override
	public void afterInit() {
		// getServerUrl can return null, and that null is passed on to the SDK unchanged.
		LotterySdkConfig.setEnvironment(getServerUrl(SERVER_URL_KEY));

		BackpackSdkConfig.setEnvironment(getServerUrl(BACKPACK_SERVER_URL_KEY));

		ContentService.instance.initDentry(AppFactory.instance().getUiHandler(),AppFactory.instance().getApplicationContext());

		// The fourth argument is the name that later reaches receiveEvent, which is why
		// receiveEvent compares against METHOD_3RD_SYSTEM_CLAIM_RESULT and not the event name.
		AppFactory.instance().registerEvent(getContext(),
				"event_3rd_system_claim_result",
				getId(),
				LotteryComponent.METHOD_3RD_SYSTEM_CLAIM_RESULT);

		/** 获取组件CacheInfo事件 */
		AppFactory.instance().registerEvent(getContext(),
				EVENT_GET_CACHE_INFO,
				getId(),
				METHOD_GET_CACHE_INFO, true);
	}

	@Override
	public void afterInitByAsyn() {
		super.afterInitByAsyn();

		// Leaves an already initialised shared ImageLoader with its existing configuration.
		if (!ImageLoader.getInstance().isInited()) {
			// Threads run at priority 3 (NORM_PRIORITY 5 minus 2), the memory cache holds 4 * 1024
			// * 1024 bytes (4 MiB), and LIFO loads the most recently requested images first.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getContext())
					.threadPriority(Thread.NORM_PRIORITY - 2)
					.discCacheFileNameGenerator(new Md5FileNameGenerator())
					.memoryCache(new LRULimitedMemoryCache(4 * 1024 * 1024))
					.tasksProcessingOrder(QueueProcessingType.LIFO)
					.build();
			ImageLoader.getInstance().init(config);
		}
	}

	/**
	 * 前往页面-带回调
	 */
	@Override
	public void goPageForResult(PageUri pageUri, ICallBackListener iCallBack) {

	}

	/**
	 * 页面返回
	 */
	@Override
	public PageWrapper getPage(Context context,PageUri pageUri) {
		PageWrapper pageWrapper = null;

		if (MAIN_PAGE.equals(pageUri.getPageName()))
		{
			pageWrapper = new PageWrapper(LotMainActivity.class.getName());
			pageWrapper.setParam("key_need_back_button", "noneed"); //是否需要显示顶部导航再BaseActivity实现
		}
		else if (MY_LOTTERY_RECORD_PAGE.equals(pageUri.getPageName()))
		{
			pageWrapper = new PageWrapper(MyLotteryRecordListActivity.class.getName());
		}
		else if (LOTTERY_RECORD_PAGE.equals(pageUri.getPageName()))
		{
			pageWrapper = new PageWrapper(RecentLotteryRecordListActivity.class.getName());
		}

		if(pageWrapper != null) {
			// The value equals the key so that the equals check in LotteryBaseActivity.onCreate
			// sets mIsFirstGradePage to true.
			pageWrapper.setParam("is_first_grade_page", "is_first_grade_page");
		}

		// Null for an unknown page name.
		return pageWrapper;
	}

	/**
	 * 前往页面
	 */
	@Override
	public void goPage(Context pContext, PageUri pageUri) {
		Intent intent = null;
		if (MAIN_PAGE.equals(pageUri.getPageName()))
		{
			intent = new Intent(pContext, LotMainActivity.class);
			// 增加前往抽奖页面是带参
			if (pageUri.getParam() != null){
				// Both parameters are optional; a value that CommUtil.isNumeric rejects is left
				// out of the intent, and the fallbacks -1 and 10000 apply only if parsing fails
				// after isNumeric accepted the string.
				String sItemId = pageUri.getParam().get("itemid");
				String sItemType = pageUri.getParam().get("itemtype");
				
				if(CommUtil.isNumeric(sItemId)){
					intent.putExtra("itemid", StringUtils.parseStringToInt(sItemId, -1));
				} 
				if(CommUtil.isNumeric(sItemType)){
					intent.putExtra("itemtype", StringUtils.parseStringToInt(sItemType, 10000)); // 默认
				}
			}
		}
		else if (MY_LOTTERY_RECORD_PAGE.equals(pageUri.getPageName()))
		{
			intent = new Intent(pContext, MyLotteryRecordListActivity.class);
		}
		else if (LOTTERY_RECORD_PAGE.equals(pageUri.getPageName()))
		{
			intent = new Intent(pContext, RecentLotteryRecordListActivity.class);
		}
		
		// An unknown page name starts nothing.
		if (null != intent){
            pContext.startActivity(intent);
        }
	}

	@Override
	public void onDestroy() {
		
	}
	
	@Override
	protected MapScriptable receiveEvent(Context pContext,
			String pStrEventName, MapScriptable pArgs) {
		 Log.i("LotteryComponent", "receiveEvent:" + pStrEventName);
		if (!TextUtils.isEmpty(pStrEventName)) {
			if (pStrEventName.equals(METHOD_3RD_SYSTEM_CLAIM_RESULT)) {
				// The broadcast action is the registered event name. Each argument must hold the
				// type it is cast to, or the cast throws ClassCastException.
				Intent intent = new Intent("event_3rd_system_claim_result");
				intent.putExtra("key_user_id", (Long) pArgs.get("key_user_id"));
				intent.putExtra("key_claim_result", (Boolean) pArgs.get("key_claim_result"));
				intent.putExtra("key_business_type", (Integer) pArgs.get("key_business_type"));
				intent.putExtra("key_lottery_log_id", (Long) pArgs.get("key_lottery_log_id"));
				intent.putExtra("key_is_show_claim_result_msg", (Boolean) pArgs.get("key_is_show_claim_result_msg"));
				pContext.sendBroadcast(intent);
			} 
			//返回组件缓存信息
			else if (METHOD_GET_CACHE_INFO.equals(pStrEventName)) {
				// The reply holds cache_info, an array of two objects: type 2 lists the image
				// loader's "chat" cache directory, and type 3 lists the internal and SD card cache
				// directories.
				MapScriptable lMapScriptable = new MapScriptable();
				try {
					JSONArray array = new JSONArray();

					JSONObject objIMG = new JSONObject();
					objIMG.put("type", 2);
					JSONArray arrayIMG = new JSONArray();
					arrayIMG.put(StorageUtils.getIndividualCacheDirectory(pContext, "chat").getAbsolutePath());
					objIMG.put("paths", arrayIMG);
					array.put(objIMG);

					JSONObject objOthers = new JSONObject();
					objOthers.put("type", 3);
					JSONArray arrayOthers = new JSONArray();
					arrayOthers.put(SdCardUtils.getInternalStoreCacheDir(pContext));
					arrayOthers.put(SdCardUtils.getSDCardCacheDir(pContext));
					objOthers.put("paths", arrayOthers);
					array.put(objOthers);

					lMapScriptable.put("cache_info", array);
				} catch (JSONException e) {
					// On a JSONException the map is still returned, possibly without cache_info.
					e.printStackTrace();
				}
				return lMapScriptable;
			}
		}
		// Empty names and unrecognised events fall through to the base class.
		return super.receiveEvent(pContext, pStrEventName, pArgs);
	}
	
	/**
	 * 退出登录事件
	 */
	@Override
	public void logOutEvent(MapScriptable param) {
		super.logOutEvent(param);
		// Closes the lottery screens that LotteryBaseActivity.onCreate added to StackManager.
		StackManager.closeActivities();
	}
	
	
	public final static String SDK_VERSION = "v0.2"; //lottery sdk 版本
	public static final String METHOD_3RD_SYSTEM_CLAIM_RESULT = "method_3rd_system_claim_result";
	
	private final static String SERVER_URL_KEY = "lottery_url"; // 服务器域名
	private final static String BACKPACK_SERVER_URL_KEY = "backpack_url"; // 背包服务器域名
	
	/**
	 * 从组件配置读取服务器地址，去掉末尾的 "/"
	 */
	private String getServerUrl(String pKey) {
		// Stays null when the key is empty, when there is no config manager or component bean, or
		// when the property is missing.
		String lStrUrl=null;
		if (!TextUtils.isEmpty(pKey)){
			IConfigManager configManager = AppFactory.instance().getConfigManager();
			if(configManager!=null) {
				IConfigBean lComponentConfigBean = configManager.getServiceBean(this.getId());
				if(lComponentConfigBean!=null) {
					lStrUrl =  lComponentConfigBean.getProperty(pKey, null);
					if(!TextUtils.isEmpty(lStrUrl)) {
						// Only one trailing slash is removed, so a value ending in "//" keeps one.
						if(lStrUrl.endsWith("/")) {
							lStrUrl = lStrUrl.substring(0, lStrUrl.length()-1);
						}
					}
				}
			}		
		}
		return lStrUrl;
	}

	/**
	 * Maps the framework's environment type to the lottery SDK environment, using the given user
	 * token.
	 */
	private void setEnvironment(ProtocolConstant.ENV_TYPE pType, String pUserToken) {	
		switch (pType) {
			case FORMAL:		
				LotterySdkConfig.setEnvironment(LotterySdkConfig.Environment.PRODUCT,pUserToken);
				break;
			case PRE_FORMAL:
				LotterySdkConfig.setEnvironment(LotterySdkConfig.Environment.PRE_PRODUCT,pUserToken);
				break;
			case TEST:
				LotterySdkConfig.setEnvironment(LotterySdkConfig.Environment.DEBUG,pUserToken);
				break;
			case DEV:
				LotterySdkConfig.setEnvironment(LotterySdkConfig.Environment.DEV,pUserToken);
				break;
			case AWS:
				LotterySdkConfig.setEnvironment(LotterySdkConfig.Environment.AWS,pUserToken);
				break;
			// INTEGRATION sets nothing, so the SDK keeps whatever environment it already had.
			case INTEGRATION:
				break;
			// Any unlisted type falls back to PRODUCT.
			default:
				LotterySdkConfig.setEnvironment(LotterySdkConfig.Environment.PRODUCT,pUserToken);
				break;
			}
	}

	/**
	 * Registered in afterInit with the framework's sticky flag set to true; the method name below
	 * is what receiveEvent matches.
	 */
	private static final String EVENT_GET_CACHE_INFO = "event_appsetting_get_cache_info";
	private static final String METHOD_GET_CACHE_INFO = "method_get_cache_info";
}
