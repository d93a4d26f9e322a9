/*
 * Empty implementation of IMessageService, whose interface declares no operations.
 */
package com.nd.android.backpacksystem.sdk.serviceInterface.impl;

import com.nd.android.backpacksystem.sdk.serviceInterface.IMessageService;

public class MessageServiceImpl implements IMessageService {
}
