/*
 * Reads lottery records from the /c/plogs endpoints through RestDao: filtered record lists,
 * records for one prize of a turn, the marquee feed and a per-turn counter. Each method builds a
 * URL under getResourceUri with ${...} placeholders and a map holding the same keys. The paging
 * keys $offset and $limit carry a literal '$' before the name. Results arrive as
 * LotteryRecordGroup or LotteryRecordGroupWrapper.
 */
package com.nd.android.lottery.sdk.dao;

import com.nd.android.lottery.sdk.bean.LotteryRecord;
import com.nd.android.lottery.sdk.bean.LotteryRecordGroup;
import com.nd.android.lottery.sdk.bean.LotteryRecordGroupWrapper;
import com.nd.android.lottery.sdk.common.LotterySdkConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/***
 * 抽奖
 */
public class LotteryDao extends RestDao<LotteryRecord> {
    private final static String PLOGS_RESOURCE = "/c/plogs";

    public LotteryDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public LotteryRecordGroup getLotteryRecord(long itemTurnId, long uid, int time,
                                               int rank, int offset, int limit) throws DaoException {

        // Each filter is added only when positive, with '&' after all but limit. Turnid 5 and
        // limit 20 give ?turnid=${turnid}&$limit=${limit}, and a query without limit ends in '&'.
        StringBuilder stringBuilder = new StringBuilder();
        Map<String, Object> params = new HashMap<>();
        if (itemTurnId > 0) {
            stringBuilder.append("turnid=${turnid}&");
            params.put("turnid", itemTurnId);
        }
        if (uid > 0) {
            stringBuilder.append("uid=${uid}&");
            params.put("uid", uid);
        }
        if (time > 0) {
            stringBuilder.append("time=${time}&");
            params.put("time", time);
        }
        if (rank > 0) {
            stringBuilder.append("rank=${rank}&");
            params.put("rank", rank);
        }
        if (offset > 0) {
            stringBuilder.append("$offset=${offset}&");
            params.put("offset", offset);
        }
        if (limit > 0) {
            stringBuilder.append("$limit=${limit}");
            params.put("limit", limit);
        }
        // '?' goes in first so that inserting the resource URI at 0 afterwards lands before it;
        // with every filter at 0 the bare URI is requested.
        if (stringBuilder.length() > 0) {
            stringBuilder.insert(0, "?");
        }
        stringBuilder.insert(0, getResourceUri());

        return get(stringBuilder.toString(), params, LotteryRecordGroup.class);
    }

    public LotteryRecordGroup getLotteryRecord(long itemTurnId, long cateId,
                                               long prize, int offset, int limit) throws DaoException {
        StringBuilder stringBuilder = new StringBuilder();
        Map<String, Object> params = new HashMap<>();

        stringBuilder.insert(0, getResourceUri());
        // The three path values are always sent, even when zero; only paging is optional.
        stringBuilder.append("/${turnid}/category/${cateId}/prize/${prizeId}");
        params.put("turnid", itemTurnId);
        params.put("cateId", cateId);
        params.put("prizeId", prize);

        // '?' is added once if either paging value is positive; offset 10 with limit 0 gives
        // ?$offset=${offset}&.
        if (offset > 0 || limit > 0) {
            stringBuilder.append("?");
        }
        if (offset > 0) {
            stringBuilder.append("$offset=${offset}&");
            params.put("offset", offset);
        }
        if (limit > 0) {
            stringBuilder.append("$limit=${limit}");
            params.put("limit", limit);
        }
        return get(stringBuilder.toString(), params, LotteryRecordGroup.class);
    }

    /**
     * 抽奖的跑马灯显示
     */
    public LotteryRecordGroup getLotteryRecordInMarquee(long itemTurnId) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("turnid", itemTurnId);
        // Always asks for the first 100 records of the turn.
        return get(getResourceUri() + "/marquee?turnid=${turnid}&$offset=0&$limit=100", params, LotteryRecordGroup.class);
    }

    public LotteryRecordGroupWrapper getRecentLotteryRecord(long turnId) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("turnid", turnId);
        // Requests /{turnid}/counter and maps the reply into a LotteryRecordGroupWrapper.
        return get(getResourceUri() + "/${turnid}/counter", params, LotteryRecordGroupWrapper.class);
    }

    @Override
    protected String getResourceUri() {
        return LotterySdkConfig.getEnvironmentUrl() + PLOGS_RESOURCE;
    }
}
