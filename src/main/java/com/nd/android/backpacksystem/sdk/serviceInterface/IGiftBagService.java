package com.nd.android.backpacksystem.sdk.serviceInterface;

/**
 * 礼包服务 (the build calls none of its operations).
 */
public interface IGiftBagService {
}
