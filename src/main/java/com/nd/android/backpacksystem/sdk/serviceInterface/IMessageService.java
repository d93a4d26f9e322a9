package com.nd.android.backpacksystem.sdk.serviceInterface;

/**
 * 消息服务 (the build calls none of its operations).
 */
public interface IMessageService {
}
