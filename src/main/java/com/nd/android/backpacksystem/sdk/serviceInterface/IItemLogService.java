package com.nd.android.backpacksystem.sdk.serviceInterface;

/**
 * 物品日志服务 (the build calls none of its operations).
 */
public interface IItemLogService {
}
