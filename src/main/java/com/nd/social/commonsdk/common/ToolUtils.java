/*
 * Turns a string map into a query string and appends it to a URL. getUrlFormat adds "?" when
 * needed and calls getParamString, which joins the pairs as $key=value with "&" and passes each
 * value through getURLParam. Pairs come out in the map's iteration order.
 */
package com.nd.social.commonsdk.common;

import android.net.Uri;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Utils Tool
 * 
 */
public class ToolUtils {

	public ToolUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 将Map类型的参数进行拼接，每个参数以&分隔，参数名前加$
	 * 
	 * @param paramsMap
	 * @return
	 */
	public static String getParamString(Map<String, String> paramsMap) {
		StringBuilder sb = new StringBuilder();
		Set<Entry<String, String>> entrys = paramsMap.entrySet();
		Iterator<Entry<String, String>> iter = entrys.iterator();
		// Puts "&" only between pairs, so {a=1, b=2} gives "$a=1&$b=2".
		boolean isFirst = true;
		Entry<String, String> entry;
		while (iter.hasNext()) {
			if (!isFirst) {
				sb.append("&");
			} else {
				isFirst = false;
			}
			entry = iter.next();
			// Only the value goes through getURLParam. The key is appended as is.
			sb.append("$").append(entry.getKey()).append("=")
					.append(getURLParam(entry.getValue()));
		}
		return sb.toString();
	}

	/**
	 * 转码
	 * 
	 * @param src
	 * @return encoded
	 */
	public static String getURLParam(String src) {
		String encoded = "";
		try {
			encoded = Uri.encode(src, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encoded;
	}

	/**
	 * 将参数拼接到url地址后
	 * 
	 * @param url
	 * @param paramsMap
	 * @return url
	 */
	public static String getUrlFormat(String url, Map<String, String> paramsMap) {
		// A null or empty map returns the URL unchanged.
		if (paramsMap == null || paramsMap.isEmpty()) {
			return url;
		}
		StringBuilder sbUrl = new StringBuilder(url);
		if (!url.contains("?")) {
			sbUrl.append("?");
		}
		sbUrl.append(ToolUtils.getParamString(paramsMap));
		return sbUrl.toString();

	}

}
