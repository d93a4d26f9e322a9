package com.nd.android.backpacksystem.sdk.serviceInterface;

import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 物品服务: the signed-in user's items.
 */
public interface IItemService {
    /**
     * 获取某类型的物品列表
     */
    List<Item> getItemList(int itemTypeId, int offset, int limit) throws DaoException;

    /**
     * 获取某类型物品的总数量
     *
     * @param itemTypeId 物品类型id
     */
    int getItemCountById(int itemTypeId) throws DaoException;

    /**
     * 获取一个物品
     */
    Item getItem(int itemId) throws DaoException;
}
