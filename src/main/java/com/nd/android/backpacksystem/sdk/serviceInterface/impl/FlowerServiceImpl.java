/*
 * Implements the flower service by handing each call, with its arguments unchanged, to one
 * FlowerDao and returning the result. DaoException from the DAO passes straight through. No
 * caching, checking or thread switch happens here, so callers run these calls off the UI thread
 * themselves, as FlowerApi does.
 */
package com.nd.android.backpacksystem.sdk.serviceInterface.impl;

import com.nd.android.backpacksystem.sdk.bean.FlowerValidCountInfo;
import com.nd.android.backpacksystem.sdk.bean.flower.FlowerSendResult;
import com.nd.android.backpacksystem.sdk.bean.flower.SendTargetUsers;
import com.nd.android.backpacksystem.sdk.dao.FlowerDao;
import com.nd.android.backpacksystem.sdk.serviceInterface.IFlowerService;
import com.nd.smartcan.frame.exception.DaoException;

public class FlowerServiceImpl implements IFlowerService {
    /**
     * Created with the service and shared by all of its calls.
     */
    private final FlowerDao mDao = new FlowerDao();

    @Override
    public int getAmount(int itemTypeId, long uid) throws DaoException {
        return mDao.getAmount(itemTypeId, uid);
    }

    @Override
    public String getAskMessage(int itemTypeId, long uid) throws DaoException {
        return mDao.getAskMessage(itemTypeId, uid);
    }

    @Override
    public FlowerValidCountInfo getFlowerValidCount(int itemTypeId, long targetUid) throws DaoException {
        return mDao.getFlowerValidCount(itemTypeId, targetUid);
    }

    @Override
    public SendTargetUsers getRecommendationList(int itemTypeId, int amount) throws DaoException {
        return mDao.getRecommendationList(itemTypeId, amount);
    }

    @Override
    public FlowerSendResult send2NoGami(int itemTypeId, long receiverUid, int amount, String addition, String award)
            throws DaoException {
        // addition and award are passed through as given; FlowerApi passes null for award.
        return mDao.send2NoGami(itemTypeId, receiverUid, amount, addition, award);
    }
}
