package com.nd.android.backpacksystem.sdk.bean;

/**
 * 物品类型 (the build reads none of its fields).
 */
public class ItemType {
}
