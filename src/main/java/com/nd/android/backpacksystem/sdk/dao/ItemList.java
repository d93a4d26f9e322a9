/*
 * Jackson wrapper for an items response; ItemDao.getItemList returns only this list.
 */
package com.nd.android.backpacksystem.sdk.dao;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.backpacksystem.sdk.bean.Item;

import java.util.List;

/**
 * 物品列表
 */
public class ItemList {
    @JsonProperty("items")
    private List<Item> items;

    public List<Item> getItems() {
        return items;
    }
}
