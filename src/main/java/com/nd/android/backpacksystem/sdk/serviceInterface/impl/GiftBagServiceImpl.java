/*
 * Empty implementation of IGiftBagService, whose interface declares no operations.
 */
package com.nd.android.backpacksystem.sdk.serviceInterface.impl;

import com.nd.android.backpacksystem.sdk.serviceInterface.IGiftBagService;

public class GiftBagServiceImpl implements IGiftBagService {
}
