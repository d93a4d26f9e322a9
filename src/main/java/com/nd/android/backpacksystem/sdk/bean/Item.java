package com.nd.android.backpacksystem.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 背包物品: an amount of one item type (a lottery ticket, a flower, ...) that the user holds.
 */
public class Item {
    @JsonProperty("id")
    private int id;
    @JsonProperty("item_type_id")
    private int itemTypeId;
    @JsonProperty("amount")
    private int amount;

    public int getId() {
        return id;
    }

    public int getItemTypeId() {
        return itemTypeId;
    }

    public int getAmount() {
        return amount;
    }
}
