package com.nd.android.backpacksystem.sdk.bean;

/**
 * 背包消息 (the build reads none of its fields).
 */
public class Message {
}
