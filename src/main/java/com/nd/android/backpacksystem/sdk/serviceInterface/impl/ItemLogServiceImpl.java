/*
 * Empty implementation of IItemLogService, whose interface declares no operations.
 */
package com.nd.android.backpacksystem.sdk.serviceInterface.impl;

import com.nd.android.backpacksystem.sdk.serviceInterface.IItemLogService;

public class ItemLogServiceImpl implements IItemLogService {
}
