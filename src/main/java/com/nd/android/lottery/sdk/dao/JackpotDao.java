/*
 * Calls the lottery service's /c/jackpots endpoints through RestDao to list jackpots, list a
 * turn's prizes, draw, and claim a picked prize. Each URL starts from getResourceUri, which
 * prefixes LotterySdkConfig's current base URL, and path or query values go in a map whose keys
 * match the ${...} placeholders. Responses become the class passed to get or post, and a
 * DaoException from RestDao passes straight to the caller.
 */
package com.nd.android.lottery.sdk.dao;

import com.nd.android.lottery.sdk.bean.Jackpot;
import com.nd.android.lottery.sdk.bean.JackpotList;
import com.nd.android.lottery.sdk.bean.LotteryResult;
import com.nd.android.lottery.sdk.bean.Prize;
import com.nd.android.lottery.sdk.bean.PrizeList;
import com.nd.android.lottery.sdk.common.LotterySdkConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("SpellCheckingInspection")
public class JackpotDao extends RestDao<Jackpot> {
    private final static String JACK_POT_RESOURCE = "/c/jackpots";

    public JackpotDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public JackpotList getJackpot(int lotterytype) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        // Any type from 0 up is sent; for example, -1 requests /c/jackpots with no query.
        if (lotterytype >= 0)
            params.put("lotterytype", lotterytype);
        // Each ${key} in these URLs matches a key put into the params map; without a type the
        // query is left off.
        return get(getResourceUri() + (lotterytype >= 0 ? "?lotterytype=${lotterytype}" : ""), params, JackpotList.class);
    }

    public PrizeList getPrizeListInJackPot(long itemTurnId) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("turnid", itemTurnId);
        return get(getResourceUri() + "/${turnid}/prizes", params, PrizeList.class);
    }

    @Override
    protected String getResourceUri() {
        return LotterySdkConfig.getEnvironmentUrl() + JACK_POT_RESOURCE;
    }

    public LotteryResult lottery(long itemTurnId, int lotteryType) throws DaoException {
        Map<String, Object> urlParams = new HashMap<>(1);
        urlParams.put("turnid", itemTurnId);
        JSONObject jsonObject = null;
        // Only a positive type adds a body of {"lottery_type": n}; otherwise null is passed as the
        // data. If put fails, the empty object is still sent as "{}".
        if (lotteryType > 0) {
            jsonObject = new JSONObject();
            try {
                jsonObject.put("lottery_type", lotteryType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String data = null;
        if (jsonObject != null) {
            data = jsonObject.toString();
        }
        return post(getResourceUri() + "/${turnid}/lottery", data, urlParams, LotteryResult.class);
    }

    public Prize pickPrize(long itemTurnId, long userPlogId, long prizeCategoryId, long prizeId) throws DaoException {
        String url = getResourceUri() + "/${turnid}/lottery/prize";
        Map<String, Object> param = new HashMap<>();
        param.put("turnid", itemTurnId);

        // The body pairs the user's draw record id, the category id and the prize id. A
        // JSONException is printed and the method returns null, while a DaoException from post is
        // not caught here.
        JSONObject pickedPrizeObject = new JSONObject();
        try {
            pickedPrizeObject.put("id", userPlogId);
            pickedPrizeObject.put("cate_id", prizeCategoryId);
            pickedPrizeObject.put("prize_id", prizeId);
            return post(url, pickedPrizeObject.toString(), param, Prize.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
}
