/*
 * Exposes REST calls (POST, PUT, PATCH, GET, DELETE) to a JavaScript bridge, under the entry name
 * returned by getEntryName. Each asynchronous method reads uri, id, param and data from the
 * incoming JSON. It rejects a null object or a blank uri with code 600, otherwise creates a new
 * JSRestDao for that call, passes it the options map from getOption, and reports through
 * nativeContext.success or fail. Replies are JSON text assembled by returnString, or by
 * returnErrorString when the dao throws a DaoException. Apart from the constants, the methods keep
 * no state between calls.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.js;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.dao.JSRestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 请求业务的webapp接口
 */
public class JsRestDaoInterface implements IJsModule{

	/**
	 * Returned verbatim by getEntryName as the bridge entry name.
	 */
	private static final String MODULE_NAME = "Maf-RestDao,sdp.restDao";
	private static final String TAG = "JsRestDaoInterface";
	/**
	 * Besides being the success code, returnString compares against it to decide whether data is
	 * appended raw or wrapped in quotes.
	 */
	private static final int SUCCESS_CODE = 200;
	/**
	 * Code reported for local input checks (null object, blank uri), as opposed to server status
	 * codes from DaoException.
	 */
	private static final int ERROR_CODE = 600;
	private static final int ERROR_CODE_RESULT_NULL = 666;

	public JsRestDaoInterface(){
		// never runs; keeps a reference to the hotfix Hack class
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public String getEntryName(){
		return MODULE_NAME;
	}
	
	/**
	 * POST方式的平台接口访问
	 * @param nativeContext
	 * @param jsonObject
	 */
	@JsMethod(sync = false)
	public void post(INativeContext nativeContext, JSONObject jsonObject) {
		// The null check must come first because the optString calls below dereference jsonObject;
		// the return keeps fail from being followed by another callback.
		if (jsonObject == null) {
			Logger.w(TAG, "param is null");
			nativeContext.fail(returnString(ERROR_CODE, "param is null"));
			return;
		}
		// optString yields "" for a missing key, so an absent uri is caught by isEmpty below, and
		// absent data or param reach the dao as empty strings rather than null.
		final String uri = jsonObject.optString("uri");
		final String body = jsonObject.optString("data");
		final String param = jsonObject.optString("param");
		
        if(isEmpty(uri)) {
			final String toastStr = "uri is null";
			Logger.w(TAG, toastStr);
			nativeContext.fail(returnString(ERROR_CODE, toastStr));
        }else {
			// Declared outside the try so the catch block can still read its trace id for the
			// error reply.
			final JSRestDao jsRestDao = new JSRestDao();
        	try {
				// For POST the dao takes param before body and no id, unlike put and patch, which
				// pass id second.
				final String ret = jsRestDao.post(uri, param, body, getOption(jsonObject));
				nativeContext.success(returnString(SUCCESS_CODE, ret));
			} catch (DaoException e) {
				Logger.e(TAG, e.getMessage());
				nativeContext.fail(returnErrorString(e, jsRestDao));
			}
        }
	}
	
	/**
	 * PUT方式的平台接口访问
	 * @param nativeContext
	 * @param jsonObject
	 */
	@JsMethod(sync = false)
	public void put(INativeContext nativeContext, JSONObject jsonObject) {
		if (jsonObject == null) {
			Logger.w(TAG, "param is null");
			nativeContext.fail(returnString(ERROR_CODE, "param is null"));
			return;
		}
		final String uri = jsonObject.optString("uri");
		final String body = jsonObject.optString("data");
		final String param = jsonObject.optString("param");
		final String id = jsonObject.optString("id");
		
        if(isEmpty(uri)) {
			final String toastStr = "uri is null";
			Logger.w(TAG, toastStr);
			nativeContext.fail(returnString(ERROR_CODE, toastStr));
        }else {
			final JSRestDao jsRestDao = new JSRestDao();
        	try {
				final String ret = jsRestDao.put(uri, id, param, body, getOption(jsonObject));
				nativeContext.success(returnString(SUCCESS_CODE, ret));
			} catch (DaoException e) {
				Logger.e(TAG, e.getMessage());
				nativeContext.fail(returnErrorString(e, jsRestDao));
			}
        }
	}
	
	/**
	 * PATCH方式的平台接口访问
	 * @param nativeContext
	 * @param jsonObject
	 */
	@JsMethod(sync = false)
	public void patch(INativeContext nativeContext, JSONObject jsonObject) {
		if (jsonObject == null) {
			Logger.w(TAG, "param is null");
			nativeContext.fail(returnString(ERROR_CODE, "param is null"));
			return;
		}
		final String uri = jsonObject.optString("uri");
		final String body = jsonObject.optString("data");
		final String param = jsonObject.optString("param");
		final String id = jsonObject.optString("id");
		
        if(isEmpty(uri)) {
			final String toastStr = "uri is null";
			Logger.w(TAG, toastStr);
			nativeContext.fail(returnString(ERROR_CODE, toastStr));
        }else {
			final JSRestDao jsRestDao = new JSRestDao();
        	try {
				final String ret = jsRestDao.patch(uri, id, param, body, getOption(jsonObject));
				nativeContext.success(returnString(SUCCESS_CODE, ret));
			} catch (DaoException e) {
				Logger.e(TAG, e.getMessage());
				nativeContext.fail(returnErrorString(e, jsRestDao));
			}
        }
	}
	
	/**
	 * GET方式的平台接口访问
	 * @param nativeContext
	 * @param jsonObject
	 */
	@JsMethod(sync = false)
	public void get(INativeContext nativeContext, JSONObject jsonObject) {
		if (jsonObject == null) {
			Logger.w(TAG, "param is null");
			nativeContext.fail(returnString(ERROR_CODE, "param is null"));
			return;
		}
		// GET sends no body, so the "data" key is not read here.
		final String uri = jsonObject.optString("uri");
		final String id = jsonObject.optString("id");
		final String param = jsonObject.optString("param");
		
        if(isEmpty(uri)) {
			final String toastStr = "uri is null";
			Logger.w(TAG, toastStr);
			nativeContext.fail(returnString(ERROR_CODE, toastStr));
        }else {
			final JSRestDao jsRestDao = new JSRestDao();
        	try {
				final String ret = jsRestDao.get(uri, id, param, getOption(jsonObject));
				nativeContext.success(returnString(SUCCESS_CODE, ret));
			} catch (DaoException e) {
				Logger.e(TAG, e.getMessage());
				nativeContext.fail(returnErrorString(e, jsRestDao));
			}
        }
	}
	
	/**
	 * DELETE方式的平台接口访问
	 * @param nativeContext
	 * @param jsonObject
	 */
	@JsMethod(sync = false)
	public void delete(INativeContext nativeContext, JSONObject jsonObject) {
		if (jsonObject == null) {
			Logger.w(TAG, "param is null");
			nativeContext.fail(returnString(ERROR_CODE, "param is null"));
			return;
		}
		// DELETE, like get, reads no "data" key and passes only uri, id, param and options.
		final String uri = jsonObject.optString("uri");
		final String id = jsonObject.optString("id");
		final String param = jsonObject.optString("param");
		
        if(isEmpty(uri)) {
			final String toastStr = "uri is null";
			Logger.w(TAG, toastStr);
			nativeContext.fail(returnString(ERROR_CODE, toastStr));
        }else {
			final JSRestDao jsRestDao = new JSRestDao();
        	try {
				final String ret = jsRestDao.delete(uri, id, param, getOption(jsonObject));
				nativeContext.success(returnString(SUCCESS_CODE, ret));
			} catch (DaoException e) {
				Logger.e(TAG, e.getMessage());
				nativeContext.fail(returnErrorString(e, jsRestDao));
			}
        }
	}
	
	/**
	 * Copies every entry of the nested "options" object into a new map, then adds
	 * "_maf_no_authorization" = false only if the caller did not set it. Example:
	 * {"options":{"a":1}} gives {a=1, _maf_no_authorization=false}, while an explicit true for
	 * that key is kept.
	 */
	public static Map<String, Object> getOption(JSONObject jsonObject) {
		final Map<String, Object> options = new HashMap<>();
		if (jsonObject != null) {
			final JSONObject optionsJson = jsonObject.optJSONObject("options");
			if (optionsJson != null) {
				final Iterator<String> keys = optionsJson.keys();
				while(keys.hasNext()){
					final String key = keys.next();
					options.put(key, optionsJson.opt(key));
				}
			}
		}
		if (!options.containsKey("_maf_no_authorization")) {
			options.put("_maf_no_authorization", false);
		}
		return options;
	}
	
	/**
	 * Whitespace counts as empty, so "  " returns true and a uri of spaces is rejected.
	 */
	public static boolean isEmpty(String data) {
		return (data == null || data.trim().length() == 0);
	}

	/**
	 * Every field passes through String.valueOf and then JSONObject.quote, so numbers become JSON
	 * strings and a null field becomes the text "null". Example output:
	 * {"code":"E1","message":"m","request_id":"r","host_id":"h","server_time":"t"}.
	 */
	public String returnErrorInfo(ExtraErrorInfo extraErrorInfo) {
		final StringBuffer sb = new StringBuffer();
		
		sb.append("{");
			sb.append("\"code\":").append(JSONObject.quote(String.valueOf(extraErrorInfo.getCode()))).append(",");
			sb.append("\"message\":").append(JSONObject.quote(String.valueOf(extraErrorInfo.getMessage()))).append(",");
			sb.append("\"request_id\":").append(JSONObject.quote(String.valueOf(extraErrorInfo.getID()))).append(",");
			sb.append("\"host_id\":").append(JSONObject.quote(String.valueOf(extraErrorInfo.getHost()))).append(",");
			sb.append("\"server_time\":").append(JSONObject.quote(String.valueOf(extraErrorInfo.getServerTime())));
		sb.append("}");
		return sb.toString();
	}
	public String returnErrorString(DaoException e) {
		return returnErrorString(e, null);
	}
	/**
	 * The top-level code is the status code carried by the exception, not ERROR_CODE. data is the
	 * object built by returnErrorInfo, and trace_id is added only when a dao is supplied. The
	 * dao's trace id is inserted between quotes as is.
	 */
	public String returnErrorString(DaoException e, JSRestDao jsRestDao) {
		final StringBuffer sb = new StringBuffer();
		final String dataStr = returnErrorInfo(e.getExtraErrorInfo());
		
		sb.append("{");
		sb.append("\"code\":").append(e.getStatus().getCode()).append(",");
		sb.append("\"data\": ").append(dataStr);
		if (jsRestDao != null) {
			sb.append(",").append("\"trace_id\": \"").append(jsRestDao.getTraceId()).append("\"");
		}
		sb.append("}");
		return sb.toString();
	}
		
	/**
	 * On success, data is appended unquoted, so the dao's return value must already be JSON text.
	 * Any other code wraps data in quotes without escaping. Example: returnString(600, "uri is
	 * null") gives {"code":600,"data": "uri is null"}.
	 */
	public String returnString(final int code, final String data) {
		StringBuffer sb = new StringBuffer();
		
		sb.append("{");
		sb.append("\"code\":").append(code).append(",");
		if (code == SUCCESS_CODE) {
			sb.append("\"data\": ").append(data);
		}else {
			sb.append("\"data\": ").append("\"" + data + "\"");
		}
		sb.append("}");
		return sb.toString();
	}
}
