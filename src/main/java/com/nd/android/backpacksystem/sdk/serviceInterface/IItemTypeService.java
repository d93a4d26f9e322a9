package com.nd.android.backpacksystem.sdk.serviceInterface;

/**
 * 物品类型服务 (the build calls none of its operations).
 */
public interface IItemTypeService {
}
