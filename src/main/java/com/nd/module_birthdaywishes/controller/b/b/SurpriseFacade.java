package com.nd.module_birthdaywishes.controller.b.b;

import android.support.annotation.Nullable;

import com.nd.module_birthdaywishes.controller.a.BirthdayWishesRestApi;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurprise;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurpriseTask;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurpriseType;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurprises;
import com.nd.module_birthdaywishes.model.ResultGetSurpriseSenders;
import com.nd.module_birthdaywishes.model.ResultGetSurpriseStats;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * Pass-through to BirthdayWishesRestApi. Every method forwards its arguments unchanged and lets
 * ResourceException reach the caller.
 */
public class SurpriseFacade {

    /**
     * The API methods are static, so calls through this field do not depend on the instance, which
     * holds no state.
     */
    private BirthdayWishesRestApi api = new BirthdayWishesRestApi();

    /**
     * Boolean.FALSE unboxes to false, so the print never runs.
     */
    public SurpriseFacade() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 发送惊喜
     *
     * @param birthdayWishesSurprise {@link BirthdayWishesSurprise}
     * @return {@link BirthdayWishesSurprise}
     * @throws ResourceException
     */
    public BirthdayWishesSurprise sendSurprise(BirthdayWishesSurprise birthdayWishesSurprise) throws ResourceException {
        return api.sendSurprise(birthdayWishesSurprise);
    }

    /**
     * 获取惊喜任务
     *
     * @param birthday_user_id ID
     * @param year             年份, 小于1忽略
     * @param birthday         生日, 为空忽略
     * @return {@link BirthdayWishesSurpriseTask}
     * @throws ResourceException
     */
    public BirthdayWishesSurpriseTask getSurpriseTask(String birthday_user_id, int year, String birthday) throws ResourceException {
        // The API leaves a year below 1 and an empty birthday out of the query.
        return api.getSurpriseTask(birthday_user_id, year, birthday);
    }

    /**
     * 获取已收到的惊喜
     * 参数为空时忽略该项条件
     *
     * @param type        类型
     * @param year        年份
     * @param receive_uid 接收人ID
     * @param send_uid    发送人ID
     * @param _offset     偏移量
     * @param _limit      返回数量
     * @return {@link BirthdayWishesSurprises}
     * @throws ResourceException
     */
    public BirthdayWishesSurprises getReceivedSurprises(String type, String year, String receive_uid, String send_uid, String _offset, String _limit) throws ResourceException {
        // Null or empty strings are skipped as filters. With none set, the bare path is requested.
        return api.getReceivedSurprises(type, year, receive_uid, send_uid, _offset, _limit);
    }


    /**
     * 获取惊喜发送方
     *
     * @param surpriseType 惊喜类型
     * @param offset       偏移量
     * @param limit        返回数量
     * @param year         不指定返回全部
     * @return {@link ResultGetSurpriseSenders}
     * @throws ResourceException
     */
    public ResultGetSurpriseSenders getSurpriseSenders(BirthdayWishesSurpriseType surpriseType, int offset, int limit, String year) throws ResourceException {
        // offset and limit are always sent. A null type or an empty year is left out.
        return api.getSurpriseSenders(surpriseType, offset, limit, year);
    }


    /**
     * 获取惊喜统计数据
     *
     * @param year 年份, 为空忽略
     * @return {@link ResultGetSurpriseStats}
     * @throws ResourceException
     */
    public ResultGetSurpriseStats getSurpriseStats(@Nullable String year) throws ResourceException {
        return api.getSurpriseStats(year);
    }

    /**
     * 获取已发送的惊喜
     * 参数为空时忽略该项条件
     *
     * @param type         类型
     * @param bless_year   祝福年份
     * @param receive_year 接收年份
     * @param receive_uid  接收人ID
     * @param _offset      偏移量
     * @param _limit       返回数量
     * @return {@link BirthdayWishesSurprises}
     * @throws ResourceException
     */
    public BirthdayWishesSurprises getSentSurprises(String type, String bless_year, String receive_year, String receive_uid, String _offset, String _limit) throws ResourceException {
        return api.getSentSurprises(type, bless_year, receive_year, receive_uid, _offset, _limit);
    }
}
