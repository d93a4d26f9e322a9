/*
 * Holds the meeting server address as a single enum instance. The address stays empty until
 * setEnvironment looks up the host property of the named service in the app configuration.
 */
package com.nd.photomeet.sdk;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 约会数据管理器
 * 
 */
public enum PhotoMeet {
	instance;

	/**
	 * 服务器地址属性。
	 */
	public static final String SERVICE_HOST = "photomeet_service_host";

	/**
	 * 约会返回的time字段的格式.
	 */
	public static final String MEET_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
	
	/**
	 * 约会默认环境String
	 */
	private String mServer = "";

	PhotoMeet() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public String getServer(){
		return mServer;
	}
	
	/**
	 * 设置服务器地址环境。
	 * 
	 * @param environment
	 */
	public void setEnvironment(String environment) {
		// A null or empty environment leaves mServer unchanged, so an earlier address survives; a
		// service without the property resets it to "".
		if (!TextUtils.isEmpty(environment)) {
			mServer = AppFactory.instance().getConfigManager()
					.getServiceBean(environment).getProperty(SERVICE_HOST, "");
		}
	}
}
