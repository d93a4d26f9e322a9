/*
 * Jackson wrapper holding the items array of an item log response; the list stays null when the
 * array is absent.
 */
package com.nd.android.backpacksystem.sdk.dao;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.backpacksystem.sdk.bean.ItemLog;

import java.util.List;

/**
 * 物品日志列表
 */
public class ItemLogList {
    @JsonProperty("items")
    private List<ItemLog> items;

    public List<ItemLog> getItems() {
        return items;
    }
}
