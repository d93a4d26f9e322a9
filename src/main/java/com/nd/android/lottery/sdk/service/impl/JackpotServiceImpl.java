/*
 * Implements the jackpot service by passing each call straight to one JackpotDao made with the
 * instance. The calls read the jackpot list for a lottery type, draw for a turn and claim a prize.
 * A DaoException reaches the caller unchanged, and nothing is cached or retried here.
 */
package com.nd.android.lottery.sdk.service.impl;

import com.nd.android.lottery.sdk.bean.JackpotList;
import com.nd.android.lottery.sdk.bean.LotteryResult;
import com.nd.android.lottery.sdk.bean.Prize;
import com.nd.android.lottery.sdk.dao.JackpotDao;
import com.nd.android.lottery.sdk.service.IJackpotService;
import com.nd.smartcan.frame.exception.DaoException;

public class JackpotServiceImpl implements IJackpotService {
    private final JackpotDao mDao = new JackpotDao();

    @Override
    public JackpotList getJackpot(int lotteryType) throws DaoException {
        return mDao.getJackpot(lotteryType);
    }

    @Override
    public LotteryResult lottery(long turnId, int lotteryType) throws DaoException {
        return mDao.lottery(turnId, lotteryType);
    }

    @Override
    public Prize pickPrize(long turnId, long userPlogId, long prizeCategoryId, long prizeId) throws DaoException {
        return mDao.pickPrize(turnId, userPlogId, prizeCategoryId, prizeId);
    }
}
