/*
 * Empty implementation of IItemTypeService, whose interface declares no operations.
 */
package com.nd.android.backpacksystem.sdk.serviceInterface.impl;

import com.nd.android.backpacksystem.sdk.serviceInterface.IItemTypeService;

public class ItemTypeServiceImpl implements IItemTypeService {
}
