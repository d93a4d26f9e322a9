/*
 * Jackson wrapper holding the items array of an item type response; the list stays null when the
 * array is absent.
 */
package com.nd.android.backpacksystem.sdk.dao;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.backpacksystem.sdk.bean.ItemType;

import java.util.List;

/**
 * 物品类型列表
 */
public class ItemTypeList {
    @JsonProperty("items")
    private List<ItemType> items;

    public List<ItemType> getItems() {
        return items;
    }
}
