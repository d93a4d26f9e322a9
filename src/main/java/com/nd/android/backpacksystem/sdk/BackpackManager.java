/*
 * Acts as the entry point for the backpack services: getInstance returns one shared manager, and
 * each getter on it builds a new implementation object for one service area on every call. No
 * service object is cached or shared through this class, so two calls to the same getter give two
 * separate instances, and any state an implementation holds stays inside that one instance. The
 * manager has no fields beyond the static instance.
 */
package com.nd.android.backpacksystem.sdk;

import com.nd.android.backpacksystem.sdk.serviceInterface.IFlowerService;
import com.nd.android.backpacksystem.sdk.serviceInterface.IGiftBagService;
import com.nd.android.backpacksystem.sdk.serviceInterface.IItemLogService;
import com.nd.android.backpacksystem.sdk.serviceInterface.IItemService;
import com.nd.android.backpacksystem.sdk.serviceInterface.IItemTypeService;
import com.nd.android.backpacksystem.sdk.serviceInterface.IMessageService;
import com.nd.android.backpacksystem.sdk.serviceInterface.impl.FlowerServiceImpl;
import com.nd.android.backpacksystem.sdk.serviceInterface.impl.GiftBagServiceImpl;
import com.nd.android.backpacksystem.sdk.serviceInterface.impl.ItemLogServiceImpl;
import com.nd.android.backpacksystem.sdk.serviceInterface.impl.ItemServiceImpl;
import com.nd.android.backpacksystem.sdk.serviceInterface.impl.ItemTypeServiceImpl;
import com.nd.android.backpacksystem.sdk.serviceInterface.impl.MessageServiceImpl;

/**
 * 背包工厂类，负责获取各个Service
 */

public class BackpackManager {

    /**
     * Created on the first getInstance call and returned by every later call; the public
     * constructor still lets other managers be built outside it.
     */
    private static BackpackManager instance = null;

    /**
     * 获取单例
     *
     * @return BackpackManager
     */
    public static BackpackManager getInstance() {
        if (instance == null) {
            instance = new BackpackManager();
        }
        return instance;
    }

    /**
     * 获取花束相关的ServiceImpl
     *
     * @return IFlowerService
     */
    public IFlowerService getFlowerService() {
        // A new FlowerServiceImpl on each call, as with every getter below, so a caller that wants
        // to reuse one service must keep the returned reference.
        return new FlowerServiceImpl();
    }

    /**
     * 获取礼包相关的ServiceImpl
     *
     * @return IGiftBagService
     */
    public IGiftBagService getGiftBagService() {
        return new GiftBagServiceImpl();
    }

    /**
     * 获取物品日志信息的ServiceImpl
     *
     * @return IItemLogService
     */
    public IItemLogService getItemLogService() {
        return new ItemLogServiceImpl();
    }

    /**
     * 获取物品相关的ServiceImpl
     *
     * @return IItemService
     */
    public IItemService getItemService() {
        return new ItemServiceImpl();
    }

    /**
     * 获取物品类型相关的ServiceImpl
     *
     * @return IItemTypeService
     */
    public IItemTypeService getItemTypeService() {
        return new ItemTypeServiceImpl();
    }

    /**
     * 获取消息相关的ServiceImpl
     *
     * @return IMessageService
     */
    public IMessageService getMessageService() {
        return new MessageServiceImpl();
    }

    public BackpackManager() {

    }
}
