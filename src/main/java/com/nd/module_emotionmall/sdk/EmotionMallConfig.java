/*
 * Single-instance holder of the base URL that every EmotionMallApi request starts with. setBaseUrl
 * picks one of the fixed server constants from the app environment type. setConfigBean replaces it
 * with the EMOTIONMALL_ENVKEY property when that property is non-empty. Both setters write the
 * same field, so whichever runs last wins.
 */
package com.nd.module_emotionmall.sdk;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public enum EmotionMallConfig {
	INSTANCE;
	
	
	/*---------------表情商城域名-----------------*/
	public static final String SERVER_DEV = "http://emotion.dev.service.example/v0.3";// 开发
	public static final String SERVER_TEST = "http://emotion.test.service.example/v0.3";// 测试
	public static final String SERVER_PRESSUER_TEST = "http://emotion.qa.service.example/v0.3";// 压测
	public static final String SERVER_PRE_FORMAL = "http://emotion.beta.service.example/v0.3";// 预生产
	public static final String SERVER_FORMAL = "https://emotion.service.example/v0.3";// 正式
	public static final String SERVER_AWS = "http://emotion.aws.service.example/v0.3";//AWS
	public static final String SERVER_DY_E_JIA = "http://emotion.partner.example/v0.3";

    private static final String EMOTIONMALL_ENVKEY = "EMOTIONMALL_ENVKEY";
    /**
     * This field stays null until a setter runs, and string concatenation would then make request
     * URLs begin with "null".
     */
    private String mBaseUrl;

    EmotionMallConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
	
	public String getBaseUrl() {
		return mBaseUrl;
	}
	
	/**
	 * env must be non-null, because a switch on a null enum throws NullPointerException.
	 */
	public void setBaseUrl(ProtocolConstant.ENV_TYPE env) {
		switch (env) {
        case DEV:
            this.mBaseUrl = SERVER_DEV;
            break;
		case TEST:
			this.mBaseUrl = SERVER_TEST;
			break;
        case PRESSUER_TEST:
            this.mBaseUrl = SERVER_PRESSUER_TEST;
            break;
        case PRE_FORMAL:
            this.mBaseUrl = SERVER_PRE_FORMAL;
            break;
        case FORMAL:
            this.mBaseUrl = SERVER_FORMAL;
            break;
			
        case AWS:
            this.mBaseUrl = SERVER_AWS;
            break;
            
        case PARTY_HOME:
            this.mBaseUrl = SERVER_DY_E_JIA;
            break;

		// Environments not listed above get an empty base URL, which leaves API paths such as
		// "/packages" without a host.
		default:
			this.mBaseUrl = "";
			break;
		}
	}

    public void setConfigBean(IConfigBean configBean) {
        // A missing or empty property keeps the current URL, so this acts only as an override.
        // configBean must be non-null.
        String url = configBean.getProperty(EMOTIONMALL_ENVKEY, null);
        if (!TextUtils.isEmpty(url)) {
            mBaseUrl = url;
        }
    }
}
