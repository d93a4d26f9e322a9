/*
 * Builds REST calls on the items resource under the configured environment URL and turns the
 * answers into Item values; every failure reaches the caller as DaoException.
 */
package com.nd.android.backpacksystem.sdk.dao;

import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物品Dao: the signed-in user's items.
 */
public class ItemDao extends LoggableRestDao<Item> {
    @Override
    protected String getResourceUri() {
        // Each query appends its own path and parameters to this base, for example base +
        // "/c/items/count".
        return BackpackSdkConfig.getEnvironmentUrl() + "/c/items";
    }

    /**
     * 获取某类型的物品列表
     *
     * @param itemTypeId 物品类型id
     * @param offset     偏移量
     * @param limit      结果条数
     */
    public List<Item> getItemList(int itemTypeId, int offset, int limit) throws DaoException {
        // The keys match the ${name} placeholders in the URL template built below.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("item_type_id", itemTypeId);
        params.put("offset", offset);
        params.put("limit", limit);
        // The response is read as an ItemList and only its items array is returned, which is null
        // when the body has no such array.
        return get(getResourceUri() + "?item_type_id=${item_type_id}&$offset=${offset}&$limit=${limit}", params,
                ItemList.class).getItems();
    }

    /**
     * 获取某类型物品的总数量
     *
     * @param itemTypeId 物品类型id
     */
    public int getItemCount(int itemTypeId) throws DaoException {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("item_type_id", itemTypeId);
        // The count endpoint is read as raw text and parsed here because only its amount field is
        // wanted; a body such as {"amount":3} yields 3.
        String body = get(getResourceUri() + "/count?item_type_id=${item_type_id}", params, String.class);
        try {
            return new JSONObject(body).getInt("amount");
        } catch (JSONException e) {
            // Non-JSON text or a missing amount field becomes a DaoException carrying the raw
            // body.
            throw new DaoException("JSON_PARSE_ERROR", body);
        }
    }

    /**
     * 获取一个物品
     *
     * @param itemId 物品id
     */
    public Item getItem(int itemId) throws DaoException {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("item_id", itemId);
        return get(getResourceUri() + "/${item_id}", params, Item.class);
    }
}
