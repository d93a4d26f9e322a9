package com.nd.android.lottery.sdk.service;

import com.nd.android.lottery.sdk.bean.JackpotList;
import com.nd.android.lottery.sdk.bean.LotteryResult;
import com.nd.android.lottery.sdk.bean.Prize;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 奖池服务
 */
public interface IJackpotService {
    /**
     * 获取奖池(某抽奖类型的当前轮次及奖品)
     *
     * @param lotteryType 抽奖类型, 负数表示不限
     */
    JackpotList getJackpot(int lotteryType) throws DaoException;

    /**
     * 抽奖, 消耗一张该类型的抽奖券
     */
    LotteryResult lottery(long turnId, int lotteryType) throws DaoException;

    /**
     * 从可选奖品中领取一个
     *
     * @param userPlogId 抽奖记录id
     */
    Prize pickPrize(long turnId, long userPlogId, long prizeCategoryId, long prizeId) throws DaoException;
}
