/*
 * Receives analytics commands as AppFactory events and forwards them to the analytics tracker
 * returned by DataAnalyticsTools. afterInit subscribes two events to registerHandler and
 * dealWithDataAnalyticsEvent. The first stores an optional handler, which the second consults only
 * for the oneventvalue command, so a handler must be registered before those events to take
 * effect. Every event arrives as a MapScriptable keyed by the constants below, and both entry
 * points return null.
 */
package com.nd.sdp.android.module.dataanalytics;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IDataAnalysisComponentHandler;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.Map;

public class DataAnalyticsComponent extends ComponentBase {
	
	private final String TAG = "DataAnalyticsComponent";
	
	/**
	 *  数据统计的事件
	 */
	private final String DATA_ANALYTICS_EVENT = "appfactory_data_analytics_event";
	
	/**
	 * 数据统计响应事件的方法
	 */
	private final String METHOD_DATA_ANALYTICS = "dealWithDataAnalyticsEvent";
	
	/**
	 * 数据统计命令名称
	 */
	private final String OPERATE_NAME = "operate_name";
	
	/**
	 * 数据统计的参数
	 */
	private final String OPERATE_PARAM = "operate_param";
	
	/**
	 * 键值对的值参数
	 */
	private final String OPERATE_PARAM_MAP_VALUE = "operate_param_map_value";
	
	/**
	 * onResume
	 */
	private final String ONRESUME = "onresume";
	
	/**
	 * onPause
	 */
	private final String ONPAUSE = "onpause";
	
	/**
	 * onEvent
	 */
	private final String ONEVENT = "onevent";
	
	/**
	 * onPageStart
	 */
	private final String ONPAGESTART = "onpagestart";
	
	/**
	 * onPageEnd
	 */
	private final String ONPAGEEND = "onpageend"; 
	
	/**
	 * openActivityDurationTrack
	 */
	private final String OPENACTIVITY = "openactivitydurationtrack";
	
	/**
	 * onKillProcess
	 */
	private final String ONKILLPROCESS = "onKillProcess";
	
	/**
	 * 传过来的Map的key
	 */
	private final String SUB_EVENT_ID = "subEventId"; 
	
	/**
	 * onEventValue
	 */
	private final String ONEVENTVALUE = "oneventvalue"; 
	
	/**
	 * 带键值对的Map参数
	 */
	private final String OPERATE_PARAM_MAP = "operate_param_map"; 
	
	/**
	 * 整数类型的数值参数
	 */
	private final String OPERATE_PARAM_VALUE = "operate_param_value"; 
	
	/**
	 *  APPFACTORY_DATA_ANALYTICS的RegisterHandler
	 */
	private final String APPFACTORY_DATA_ANALYTICS_REGISTER_HANDLER = "appfactory_data_analytics_register_handler";
	
	/**
	 * registerHandler map参数中数据处理接口的key
	 */
	private final String HANDLER = "handler";
	
	/**
	 * Together with METHOD_DATA_ANALYTICS, this string names a method of this class in the
	 * registrations made by afterInit, so renaming either method means changing the matching
	 * constant.
	 */
	private final String METHOD_APPFACTORY_DATA_ANALYTICS_REGISTER_HANDLER = "registerHandler";
	
	
	/**
	 *  供应用使用的注册的数据分析Handler，可以对用户带过来的参数filter数据处理
	 */
	private IDataAnalysisComponentHandler mDataAnalysisComponentHandler; 

	/**
	 * Both subscriptions are made only once the component has initialised; before that no command
	 * reaches this class.
	 */
	@Override
	public void afterInit() {
		AppFactory.instance().registerEvent(getContext(), DATA_ANALYTICS_EVENT,getId(), METHOD_DATA_ANALYTICS,
				true);
		AppFactory.instance().registerEvent(getContext(), APPFACTORY_DATA_ANALYTICS_REGISTER_HANDLER, getId(), 
				METHOD_APPFACTORY_DATA_ANALYTICS_REGISTER_HANDLER, true);
	}
	
	/**
	 * A null handler entry clears any registered handler. An object that does not implement
	 * IDataAnalysisComponentHandler is only logged and leaves the previous handler in place.
	 */
	public MapScriptable registerHandler(Context context,MapScriptable map){
		if(context == null || map == null){
			Logger.e(TAG, "参数不能为空");
			return null;
		}
		Object o = map.get(HANDLER);
		if(o == null){
			mDataAnalysisComponentHandler = null;
			Logger.w(TAG, "注册的数据分析Handler为空");
			return null;
		}
		if(o instanceof IDataAnalysisComponentHandler){
			mDataAnalysisComponentHandler = (IDataAnalysisComponentHandler)o;
			Logger.w(TAG, "注册的数据分析Handler:" + mDataAnalysisComponentHandler.getClass().getName());
		}else{
			Logger.w(TAG, "要注册的数据分析Handler没有实现IDataAnalysisComponentHandler，注册失败");
		}
		return null;
	}
	
	/**
	 * Dispatches on operate_name without regard to case, so "ONRESUME" and "onResume" both select
	 * onResume, and a name matching no command is ignored. operate_param carries the page name,
	 * event id or Boolean switch, depending on the command. A command whose parameter has the
	 * wrong type is logged and skipped.
	 */
	public MapScriptable dealWithDataAnalyticsEvent(Context context,MapScriptable map){
		if(context == null || map == null){
			Logger.e(TAG, "参数不能为空");
			return null;
		}
		// Starts empty so a missing operate_name is rejected by the emptiness check below just
		// like an empty one.
		String operateName = "";
		if(map.containsKey(OPERATE_NAME)){
			operateName = (String)map.get(OPERATE_NAME);
		}
		if(TextUtils.isEmpty(operateName)){
			Logger.e(TAG, OPERATE_NAME + " 不能为空");
			return null;
		}
		Object object = null;
		if(map.containsKey(OPERATE_PARAM)){
			object = map.get(OPERATE_PARAM);
		}
		if(operateName.equalsIgnoreCase(ONRESUME)){
			// onResume
			Logger.i(TAG, "onResume");
			DataAnalyticsTools.getUmengAnalytics().onResume(context);
		}else if(operateName.equalsIgnoreCase(ONPAUSE)){
			// onPause
			Logger.i(TAG, "onPause");
			DataAnalyticsTools.getUmengAnalytics().onPause(context);
		}else if(operateName.equalsIgnoreCase(ONPAGESTART)){
			// onPageStart
			if(object != null && object instanceof String){
				String param = (String)object;
				Logger.i(TAG, "onPageStart:" + param);
				DataAnalyticsTools.getUmengAnalytics().onPageStart(param);
			}else{
				Logger.e(TAG, OPERATE_PARAM + " error");
			}
		}else if(operateName.equalsIgnoreCase(ONPAGEEND)){
			// onPageEnd
			if(object != null && object instanceof String){
				String param = (String)object;
				Logger.i(TAG, "onPageEnd:" + param);
				DataAnalyticsTools.getUmengAnalytics().onPageEnd(param);
			}else{
				Logger.e(TAG, OPERATE_PARAM + " error");
			}
		}else if(operateName.equalsIgnoreCase(ONEVENT)){
			// onEvent
			if (object != null && object instanceof String) {
				String eventId = (String) object;
				Logger.i(TAG, "onEvent:" + eventId);
				// A non-empty operate_param_map_value is sent as the single entry subEventId; e.g.
				// operate_param "share" with value "btn1" records event "share" with
				// {subEventId=btn1}. A missing or empty value records the bare event.
				Object o = map.get(OPERATE_PARAM_MAP_VALUE);
				if(o == null || !(o instanceof String) || TextUtils.isEmpty((String)o)){
					DataAnalyticsTools.getUmengAnalytics().onEvent(context, eventId);
				}else{
					Map<String,String> params = new HashMap<String, String>();
					params.put(SUB_EVENT_ID, (String)o);
					DataAnalyticsTools.getUmengAnalytics().onEvent(context, eventId, params);
				}
			} else {
				Logger.e(TAG, OPERATE_PARAM + " error");
			}
		}else if(operateName.equalsIgnoreCase(OPENACTIVITY)){
			// openActivityDurationTrack
			if (object != null && object instanceof Boolean) {
				Boolean isOn = (Boolean) object;
				Logger.i(TAG, "openActivityDurationTrack:" + isOn);
				DataAnalyticsTools.getUmengAnalytics().openActivityDurationTrack(isOn);
			} else {
				Logger.e(TAG, OPERATE_PARAM + " error");
			}
		}else if(operateName.equalsIgnoreCase(ONKILLPROCESS)){
			// onKillProcess
			Logger.i(TAG, "onKillProcess");
			DataAnalyticsTools.getUmengAnalytics().onKillProcess(context);
		}else if(operateName.equalsIgnoreCase(ONEVENTVALUE)){
			// onEventValue
			if (object != null && object instanceof String) {
				String eventId = (String) object;
				Logger.i(TAG, "onEvent:" + eventId);
				Object omap = map.get(OPERATE_PARAM_MAP);
				if(omap != null && omap instanceof Map){
					if(mDataAnalysisComponentHandler != null){
						// The handler may return a replacement map, and its result is sent in
						// place of the caller's map.
						omap = mDataAnalysisComponentHandler.beforeEvent(operateName, omap);
					}
					// With an Integer operate_param_value the event is sent with that number, e.g.
					// 5 calls onEventValue(context, id, map, 5); any other value falls back to a
					// plain onEvent with the map.
					Object value = map.get(OPERATE_PARAM_VALUE);
					if(value != null && value instanceof Integer){
						DataAnalyticsTools.getUmengAnalytics().onEventValue(context, eventId, (Map)omap, (Integer)value);
					}else{
						DataAnalyticsTools.getUmengAnalytics().onEvent(context, eventId, (Map)omap);
					}
				}else{
					Logger.e(TAG, OPERATE_PARAM_MAP + " error");
				}
			} else {
				Logger.e(TAG, OPERATE_PARAM + " error");
			}
		}
		return null;
	}

	@Override
	public void onInit() {
	}

	/**
	 * The component has no pages of its own: getPage returns null and the navigation and destroy
	 * hooks do nothing.
	 */
	@Override
	public PageWrapper getPage(Context context, PageUri nativeUri) {
		return null;
	}

	@Override
	public void goPage(Context context, PageUri nativeUri) {
	}

	@Override
	public void goPageForResult(PageUri nativeUri, ICallBackListener callBack) {
	}

	@Override
	public void onDestroy() {
	}

}
