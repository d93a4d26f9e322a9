package com.nd.android.backpacksystem.sdk.dao;

import android.text.TextUtils;

import com.nd.android.backpacksystem.sdk.bean.ItemType;
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;

public class ItemTypeDao extends LoggableRestDao<ItemType> {
	
	private String url;

	@Override
	protected String getResourceUri() {
		// Same caching rule as ItemLogDao: it is built once from the environment address unless
		// setUrl gives a non-empty value.
		if (TextUtils.isEmpty(url)) {
			url = BackpackSdkConfig.getEnvironmentUrl() + "/c";
		}
		return url;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}

    /**
     * 获取物品类型
     *
     * @param itemGroupId 组id
     * @param offset      偏移量
     * @param size        结果条数
     * @return 物品类型列表
     */
    public ItemType getItemTypeByItemGroup(int itemGroupId, int offset, int size) throws DaoException {
		// Passes updateTime 0 and returns only the first match, or null when the list is null or
		// empty.
		List<ItemType> list = getItemTypeListByItemGroup(itemGroupId, 0L, offset, size);
		if (list != null && !list.isEmpty()) {
			return list.get(0);
		}
		return null;
	}

    /**
     * 获取物品类型列表
     *
     * @param updateTime 更新时间戳
     * @param offset     偏移量
     * @param size       结果条数
     * @return 物品类型列表
     */
    public List<ItemType> getItemTypeList(long updateTime, int offset, int size) throws DaoException {
		// Group 0 means no group filter.
		return getItemTypeListByItemGroup(0, updateTime, offset, size);
	}

    /**
     * 获取物品类型列表
     *
     * @param itemGroupId 组id
     * @param updateTime  更新时间戳
     * @param offset      偏移量
     * @param size        结果条数
     * @return 物品类型列表
     */
    public List<ItemType> getItemTypeListByItemGroup(int itemGroupId, long updateTime,
	        int offset, int size) throws DaoException {
        String fmt = getResourceUri() + "/itemtypes?updatetime=${updatetime}&$offset=${offset}&$limit=${limit}";
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("updatetime", updateTime);
		params.put("offset", offset);
		params.put("limit", size);
		// The placeholder is named itemGroupId, but the query key sent to the server is
		// item_group_id.
		if (itemGroupId != 0) {
			fmt += "&item_group_id=${itemGroupId}";
			params.put("itemGroupId", itemGroupId);
		}

        return get(fmt, params, ItemTypeList.class).getItems();
	}
}
