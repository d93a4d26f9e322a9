/*
 * Implements the lottery-record service over one LotteryDao: records by user, by prize rank, for
 * the marquee, and the recent records of a turn. Each method is a single DAO call, and a
 * DaoException passes through unchanged.
 */
package com.nd.android.lottery.sdk.service.impl;

import com.nd.android.lottery.sdk.bean.LotteryRecordGroup;
import com.nd.android.lottery.sdk.bean.LotteryRecordGroupWrapper;
import com.nd.android.lottery.sdk.dao.LotteryDao;
import com.nd.android.lottery.sdk.service.ILotteryService;
import com.nd.smartcan.frame.exception.DaoException;

public class LotteryServiceImpl implements ILotteryService {
    private final LotteryDao mDao = new LotteryDao();

    @Override
    public LotteryRecordGroup getLotteryRecordByUser(long turnId, int offset, int limit, long uid, int time) throws DaoException {
        // The DAO overload takes uid and time before a fixed 0, then offset and limit, which is
        // not this method's order. Keep the mapping in step if either signature changes.
        return mDao.getLotteryRecord(turnId, uid, time, 0, offset, limit);
    }

    @Override
    public LotteryRecordGroup getLotteryRecordByRank(long turnId, long cateId, long prizeId, int offset, int limit) throws DaoException {
        // The five-argument overload takes the category and prize ids in the places the user query
        // gives to uid and time.
        return mDao.getLotteryRecord(turnId, cateId, prizeId, offset, limit);
    }

    @Override
    public LotteryRecordGroup getLotteryRecordInMarquee(long turnId) throws DaoException {
        return mDao.getLotteryRecordInMarquee(turnId);
    }

    @Override
    public LotteryRecordGroupWrapper getRecentLotteryRecord(long turnId) throws DaoException {
        return mDao.getRecentLotteryRecord(turnId);
    }
}
