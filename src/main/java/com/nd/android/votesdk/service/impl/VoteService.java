/*
 * Implements IVoteService by passing each call to one of two DAOs that are created together with
 * the service. Vote casting and item queries go to VoteDao, and vote information queries go to
 * VoteInfoDao. Attribute DAOs are built fresh on each call with the caller's settings. Both shared
 * DAOs keep their last request URL in a field, so every caller of one service instance uses the
 * same two DAO objects.
 */
package com.nd.android.votesdk.service.impl;

import com.nd.android.votesdk.bean.VoteInfo;
import com.nd.android.votesdk.bean.VoteItemList;
import com.nd.android.votesdk.dao.VoteAttrDao;
import com.nd.android.votesdk.dao.VoteDao;
import com.nd.android.votesdk.dao.VoteInfoDao;
import com.nd.android.votesdk.service.IVoteService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 投票活动(选手)服务实现类
 */
public class VoteService implements IVoteService {

    /**
     * One instance of each DAO, held for the whole life of the service.
     */
    private VoteDao voteDao = new VoteDao();
    private VoteInfoDao infoDao = new VoteInfoDao();

    public VoteService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public VoteItemList doVote(String voteId, List<Long> itemIds) throws DaoException {
        return voteDao.doVote(voteId, itemIds);
    }

    @Override
    public List<VoteInfo> getUsersVoteInfoList(int start, int count) throws DaoException {
        return infoDao.getUsersVoteInfoList(start, count);
    }

    /**
     * The first argument fills the constructor's attrId slot, so it becomes the path segment after
     * votes/items_attr/.
     */
    @Override
    public VoteAttrDao getVoteAttrDao(String voteInfoId, String attrName, String cacheExtra, boolean needCount, int expireTime) {
        return new VoteAttrDao(voteInfoId, attrName, cacheExtra, needCount, expireTime);
    }

    @Override
    public VoteAttrDao getVoteAttrDao(String attrId, String attrName, boolean needCount, int expireTime) {
        // No cache extra here, so requests are not told apart by a cacheExtraKey.
        return new VoteAttrDao(attrId, attrName, needCount, expireTime);
    }

    @Override
    public String getVoteInfoJson(String voteInfoId) throws DaoException {
        return infoDao.getVoteInfoJson(voteInfoId);
    }

    @Override
    public List<VoteInfo> getVoteInfoList(int start, int count) throws DaoException {
        return infoDao.getVoteInfoList(start, count);
    }

    @Override
    public String getVoteItemJson(String voteInfoId, long itemId) throws DaoException {
        return voteDao.getVoteItemJson(voteInfoId, itemId);
    }

    @Override
    public VoteItemList getVoteItemList(String voteInfoId, boolean needCount, int start, int count, String attrId, String attrName, String orderBy) throws DaoException {
        // start and count become the offset and limit query values.
        return voteDao.getVoteItemList(voteInfoId, needCount, start, count, attrId, attrName, orderBy);
    }

    @Override
    public VoteInfo getVoteInfo(String voteInfoId) throws DaoException {
        return infoDao.getVoteInfo(voteInfoId);
    }
}
