/*
 * Converts lottery SDK beans into the objects the screens show. A prize combination becomes a
 * jackpot cell, and a lottery record becomes a winner row, copied field by field. The record's
 * creation time becomes month-day text through timeStampToDate. The class keeps no state and has
 * only static methods.
 */
package com.nd.android.u.tast.lottery.util;

import com.nd.android.lottery.sdk.bean.LotteryRecord;
import com.nd.android.lottery.sdk.bean.PrizeComb;
import com.nd.android.u.tast.lottery.dataStructure.LotPrise;
import com.nd.android.u.tast.lottery.dataStructure.LotUserData;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * SDK数据与界面数据转换<br />
 * Time stamps are in milliseconds.
 */
public final class DataConvertor {
    /**
     * Private, so the class is reached only through its static methods.
     */
    private DataConvertor() {
    }

    /** A jackpot cell: its category id, name, image and rank. */
    public static LotPrise prizeComb2LotPrise(PrizeComb comb) {
        LotPrise prise = new LotPrise();
        prise.setCateId(comb.getId());
        prise.setCate_name(comb.getName());
        prise.setImageId(comb.getImageId());
        prise.setRank(comb.getRank());
        return prise;
    }

    /** A winner row of a prize class: the record's user, prize and date (MM-dd). */
    public static LotUserData lotteryRecord2LotUserData(LotteryRecord record) {
        LotUserData data = new LotUserData();
        data.setId(record.getId());
        data.setUid(record.getUid());
        data.setUser_name(record.getUserName());
        data.setRank(record.getRank());
        data.setFlag(record.getType());
        data.setPrize_name(record.getPrizeName());
        data.setImageId(record.getImageId());
        data.setPrize_id(record.getPrizeId());
        data.setCate_id(record.getCateId());
        data.setComment(record.getComment());
        // The record's creation time is read as milliseconds and shown as month and day only,
        // without the year or time of day.
        data.setCreate_dt(timeStampToDate(record.getCreateDate(), "MM-dd"));
        return data;
    }

    public static String timeStampToDate(long timeStamp, String pattern) {
        // A new formatter is built on every call and uses the device's default locale and time
        // zone, so the same time stamp can give different text on devices in different zones.
        return new SimpleDateFormat(pattern).format(new Date(timeStamp));
    }
}
