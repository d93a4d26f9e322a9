/*
 * Sends analytics events through AppFactory's triggerEvent, always under one fixed event name,
 * with a string map holding an operation name and, for clicks and pages, a parameter. The named
 * click and page constants are the values callers pass in. The single enum instance is the shared
 * entry point. Each send logs its input first, then builds a fresh map, so calls share no state.
 */
package com.nd.sdp.android.module.bbm.utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 移动统计助手类
 */
public enum StatisticHelper {

	/**
	 * The only instance, and every send method is reached through it.
	 */
	INSTANCE;

	/**
	 * door 埋点统一采集点
	 */
	private static final String APPFACTORY_DATA_ANALYTICS_EVENT = "appfactory_data_analytics_event";

	/**
	 * Map key for the operation: "onEvent" for clicks, or the caller's lifecycle name for the
	 * other two sends.
	 */
	private static final String OPERATE_NAME = "operate_name";

	/**
	 * Map key for the operation's argument: the event name for clicks or the page name for pages;
	 * sendLifeEvent leaves it out.
	 */
	private static final String OPERATE_PARAM = "operate_param";

	private static final String TAG = StatisticHelper.class.getSimpleName();

	/****************************** 事件定义部分 --Start 注意命名格式 ******************************/

	/**
	 * 教师宝BBM事件：MyBBM点击
	 */
	public static final String EVENT_SOCIAL_NDBBMV1_EVENT_MYBBM_CLICKED = "social_ndbbmv1_event_myBBM_clicked";

	/**
	 * 教师宝BBM事件：School点击
	 */
	public static final String EVENT_SOCIAL_NDBBMV1_EVENT_SCHOOL_CLICKED = "social_ndbbmv1_event_School_clicked";

	// ------------- pageEvent ----------------

	/**
	 * 教师宝BBM页面浏览：BBMSaleInfo
	 */
	public static final String PAGE_SOCIAL_NDBBMV1_PAGE_REVIEW_BBMSALEINFO = "social_ndbbmv1_page_review_BBMSaleInfo";

	/**
	 * 教师宝BBM页面浏览：BBMSaleForSkillInfo
	 */
	public static final String PAGE_SOCIAL_NDBBMV1_PAGE_REVIEW_BBMSALEFORSKILLINFO = "social_ndbbmv1_page_review_BBMSaleForSkillInfo";

	/**
	 * 教师宝BBM页面浏览：BBMLaunchSale
	 */
	public static final String PAGE_SOCIAL_NDBBMV1_PAGE_REVIEW_BBMLAUNCHSALE = "social_ndbbmv1_page_review_BBMLaunchSale";

	/**
	 * 教师宝BBM页面浏览：BBMHelpInfo
	 */
	public static final String PAGE_SOCIAL_NDBBMV1_PAGE_REVIEW_BBMHELPINFO = "social_ndbbmv1_page_review_BBMHelpInfo";

	/**
	 * 教师宝BBM页面浏览：BBMLaunchHelp
	 */
	public static final String PAGE_SOCIAL_NDBBMV1_PAGE_REVIEW_BBMLAUNCHHELP = "social_ndbbmv1_page_review_BBMLaunchHelp";

	/**
	 * 教师宝BBM页面浏览：BBMSaleSkill
	 */
	public static final String PAGE_SOCIAL_NDBBMV1_PAGE_REVIEW_BBMSALESKILL = "social_ndbbmv1_page_review_BBMSaleSkill";

	/**
	 * 教师宝BBM页面浏览：Index
	 */
	public static final String PAGE_SOCIAL_NDBBMV1_PAGE_REVIEW_INDEX = "social_ndbbmv1_page_review_Index";
	/**
	 * 教师宝BBM页面浏览：ZNPP
	 */
	public static final String PAGE_SOCIAL_NDBBMV1_PAGE_REVIEW_ZNPP = "social_ndbbmv1_page_review_ZNPP";

	/****************************** 事件定义部分 --End ******************************/

	/**
	 * 发送自定义事件（点击）
	 */
	public void sendCustomEvent(Context context, String eventName) {
		Logger.i(TAG, "sendCustomEvent,eventName值为：" + eventName);
		MapScriptable<String, String> mapParam = new MapScriptable<>();
		// Clicks always use the fixed operation onEvent, with the event name as parameter, for
		// example EVENT_SOCIAL_NDBBMV1_EVENT_MYBBM_CLICKED.
		mapParam.put(OPERATE_NAME, "onEvent");
		mapParam.put(OPERATE_PARAM, eventName);
		// Every send uses the same event name; only the map entries tell the handler which kind of
		// event it is.
		AppFactory.instance().triggerEvent(context,
				APPFACTORY_DATA_ANALYTICS_EVENT, mapParam);
	}

	/**
	 * 一个功能/页面的某个生命周期（除一个业务流程以外）
	 *
	 * @param context     activity上下文，例如：getActivity()
	 * @param operateName 操作名, 如 onResume
	 */
	public void sendLifeEvent(Context context, String operateName) {
		Logger.i(TAG, "sendLifeEvent,operateName值为：" + operateName);
		MapScriptable<String, String> mapParam = new MapScriptable<>();
		// Only the operation name is put, so this map carries no parameter key at all.
		mapParam.put(OPERATE_NAME, operateName);
		AppFactory.instance().triggerEvent(context,
				APPFACTORY_DATA_ANALYTICS_EVENT, mapParam);
	}

	/**
	 * 一个页面的某个生命周期
	 *
	 * @param context     activity上下文，例如：getActivity()
	 * @param operateName 操作名，即onStart,onEnd
	 * @param pageName    可传null或者自定义页面名称
	 */
	public void sendPageEvent(Context context, String operateName, String pageName) {
		Logger.i(TAG, "sendLifeEvent,operateName值为：" + operateName + "；pageName值为" + pageName);
		MapScriptable<String, String> mapParam = new MapScriptable<>();
		mapParam.put(OPERATE_NAME, operateName);
		// The doc allows a null pageName, which is put under the parameter key as given.
		mapParam.put(OPERATE_PARAM, pageName);
		AppFactory.instance().triggerEvent(context,
				APPFACTORY_DATA_ANALYTICS_EVENT, mapParam);
	}

}
