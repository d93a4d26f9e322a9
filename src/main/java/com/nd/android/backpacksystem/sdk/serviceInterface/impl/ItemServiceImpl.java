/*
 * Serves item queries by passing each one to a single ItemDao and returning its answer;
 * DaoException passes through to the caller.
 */
package com.nd.android.backpacksystem.sdk.serviceInterface.impl;

import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.sdk.dao.ItemDao;
import com.nd.android.backpacksystem.sdk.serviceInterface.IItemService;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class ItemServiceImpl implements IItemService {
    private final ItemDao mDao = new ItemDao();

    @Override
    public List<Item> getItemList(int itemTypeId, int offset, int limit) throws DaoException {
        return mDao.getItemList(itemTypeId, offset, limit);
    }

    @Override
    public int getItemCountById(int itemTypeId) throws DaoException {
        // getItemCountById is answered by ItemDao.getItemCount, which parses the amount field of
        // the count response.
        return mDao.getItemCount(itemTypeId);
    }

    @Override
    public Item getItem(int itemId) throws DaoException {
        return mDao.getItem(itemId);
    }
}
