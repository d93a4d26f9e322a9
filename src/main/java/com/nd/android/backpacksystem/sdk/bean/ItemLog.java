package com.nd.android.backpacksystem.sdk.bean;

/**
 * 物品日志: one change of the user's items (the build reads none of its fields).
 */
public class ItemLog {
}
