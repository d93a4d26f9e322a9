package com.nd.android.lottery.sdk.service;

import com.nd.android.lottery.sdk.bean.LotteryRecordGroup;
import com.nd.android.lottery.sdk.bean.LotteryRecordGroupWrapper;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 抽奖记录服务: a filter of 0 or less is left out.
 */
public interface ILotteryService {
    /**
     * 某用户的抽奖记录, 分页
     *
     * @param time 时间筛选
     */
    LotteryRecordGroup getLotteryRecordByUser(long turnId, int offset, int limit, long uid, int time) throws DaoException;

    /**
     * 某奖品的中奖记录, 分页
     */
    LotteryRecordGroup getLotteryRecordByRank(long turnId, long cateId, long prizeId, int offset, int limit) throws DaoException;

    /**
     * 跑马灯的中奖记录
     */
    LotteryRecordGroup getLotteryRecordInMarquee(long turnId) throws DaoException;

    /**
     * 各等级奖品的中奖人数及最近中奖者
     */
    LotteryRecordGroupWrapper getRecentLotteryRecord(long turnId) throws DaoException;
}
