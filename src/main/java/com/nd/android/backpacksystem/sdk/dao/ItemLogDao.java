/*
 * Fetches produce-type item logs one page at a time, using a base URL that is cached on first use
 * unless setUrl supplies one.
 */
package com.nd.android.backpacksystem.sdk.dao;

import android.text.TextUtils;

import com.nd.android.backpacksystem.sdk.bean.ItemLog;
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;

/**
 * 物品日志Dao
 */

public class ItemLogDao extends LoggableRestDao<ItemLog> {
	
	private String url;

	@Override
	protected String getResourceUri() {
		// A null or empty url is rebuilt from the environment address, so the environment must be
		// set before the first call, and later setEnvironment calls do not change a cached value.
		if (TextUtils.isEmpty(url)) {
			url = BackpackSdkConfig.getEnvironmentUrl() + "/c/itemlog";
		}
		return url;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}

    /**
     * 获取物品日志列表
     *
     * @param logTypes 日志类型
     * @param offset   偏移量
     * @param limit    结果条数
     * @return 物品日志列表
     */
    public List<ItemLog> getItemLogList(String[] logTypes, int offset, int limit) throws DaoException {
        String fmt = getResourceUri() + "/produce?$offset=${offset}&$limit=${limit}";
		HashMap<String, Object> params = new HashMap<String, Object>();
		if (logTypes != null && logTypes.length > 0) {
			// Types are joined with commas, so {"a","b","c"} becomes "a,b,c"; a null or empty
			// array adds no log_type filter.
			StringBuilder sb = new StringBuilder(logTypes[0]);
			for (int i = 1, size = logTypes.length; i < size; i++) {
				sb.append(",").append(logTypes[i]);
			}
            fmt += "&log_type=${log_type}";
			params.put("log_type", sb.toString());
		}
		params.put("offset", offset);
		params.put("limit", limit);

        return get(fmt, params, ItemLogList.class).getItems();
	}
}
