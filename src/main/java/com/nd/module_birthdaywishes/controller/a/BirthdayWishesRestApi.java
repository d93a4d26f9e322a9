/*
 * Builds REST request URLs for the birthday-wish and surprise endpoints, sends each request
 * synchronously through ClientResource, and returns the response parsed into the matching model
 * class. Each request follows the same order: take the base URL from
 * BirthdayWishesFactory.instance, append a path and optional query parameters, create a
 * ClientResource, pass it to RequestLanguage.addAcceptLanguage, then issue a GET or POST. The
 * methods are static and keep no state of their own. A ResourceException from a request is not
 * caught and reaches the caller. Most optional filters are added only when an int is above 0 or a
 * string is non-empty.
 */
package com.nd.module_birthdaywishes.controller.a;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.module_birthdaywishes.controller.common.BirthdayWishesFactory;
import com.nd.module_birthdaywishes.model.BirthdayWishesBless;
import com.nd.module_birthdaywishes.model.BirthdayWishesBlessLogs;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurprise;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurpriseTask;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurpriseType;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurprises;
import com.nd.module_birthdaywishes.model.BirthdayWishesUsers;
import com.nd.module_birthdaywishes.model.ResultGetSurpriseSenders;
import com.nd.module_birthdaywishes.model.ResultGetSurpriseStats;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * <p>
 *     祝福API类
 * </p>
 * @ClassName: BirthdayWishesRestApi
 */
public final class BirthdayWishesRestApi {

	public BirthdayWishesRestApi() {
		// Boolean.FALSE unboxes to false, so this body never runs; its only effect is that the
		// constructor refers to the Hack class.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 祝福他人 
	 * @param birthday_user_id 祝福用户ID
	 * @return 返回 BirthdayWishesBless对象
	 * @throws ResourceException
	 */
	public static BirthdayWishesBless blessBirthdayUser(String birthday_user_id)throws ResourceException {
		// The user ID goes into the path as given; for example, ID u1 gives base +
		// /birthday_users/u1/actions/bless.
		StringBuffer sb = new StringBuffer(BirthdayWishesFactory.instance.getBaseUrl())
				.append(String.format ("/birthday_users/%1$s/actions/bless", birthday_user_id));
		ClientResource clientResource = new ClientResource(sb.toString());
		// This runs on the resource before the request is sent, so whatever it applies to the
		// resource covers this call.
		com.nd.module_birthdaywishes.a.a.RequestLanguage.addAcceptLanguage(clientResource);
		
		//调用请求
		BirthdayWishesBless result = clientResource.post(BirthdayWishesBless.class);
		
		return result;
	}
	
	/**
	 *  获取祝福他人日志
	 *  如果年份小于1，将忽略该项条件
	 *
	 * @param birthday_user_id 祝福用户ID
     * @param year             祝福年份
     * @param offset           偏移量
     * @param limit            返回数量
     * @return 返回 BirthdayWishesBlessLogs 对象
	 * @throws ResourceException
	 */
	public static BirthdayWishesBlessLogs getBlessLogs(String birthday_user_id, int year, int offset, int limit) throws ResourceException {
		StringBuffer sb = new StringBuffer(BirthdayWishesFactory.instance.getBaseUrl());
        // Offset and limit are always sent, under the $offset and $limit names; for example, ID
        // u1, offset 0 and limit 20 give base + /birthday_users/u1/bless_logs?$offset=0&$limit=20.
        sb.append(String.format("/birthday_users/%1$s/bless_logs", birthday_user_id))
                .append("?").append ("$offset").append("=").append(offset)
                .append("&").append("$limit").append("=").append(limit);

        // A year of 0 or below adds no bless_year filter. Because the query is already open, the
        // filter joins with &.
        if (year > 0) {
            sb.append("&").append("bless_year").append("=").append(year);
        }

		ClientResource clientResource = new ClientResource(sb.toString());
		com.nd.module_birthdaywishes.a.a.RequestLanguage.addAcceptLanguage(clientResource);

		//调用请求
		BirthdayWishesBlessLogs result  = clientResource.get(BirthdayWishesBlessLogs.class);
		
		return result;
	}

    /**
     * 发送惊喜
     *
     * @param birthdayWishesSurprise {@link BirthdayWishesSurprise}
     * @return {@link BirthdayWishesSurprise}
     * @throws ResourceException
     */
    public static BirthdayWishesSurprise sendSurprise(BirthdayWishesSurprise birthdayWishesSurprise) throws ResourceException {
        // There is no query string here; the surprise object is the POST body and the response is
        // parsed back into the same type.
        StringBuffer sb = new StringBuffer(BirthdayWishesFactory.instance.getBaseUrl() + "/surprises");
        ClientResource clientResource = new ClientResource(sb.toString());
        com.nd.module_birthdaywishes.a.a.RequestLanguage.addAcceptLanguage(clientResource);
        //调用请求
        BirthdayWishesSurprise result = clientResource.post(birthdayWishesSurprise, BirthdayWishesSurprise.class);

        return result;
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
    public static BirthdayWishesSurpriseTask getSurpriseTask(String birthday_user_id, int year, String birthday) throws ResourceException {
        // Method calls bind tighter than +, so replaceAll runs on the path literal alone, putting
        // the ID in place of _birthday_user_id_ before the base URL is prefixed. The literal
        // already ends with ?, so parameters are appended directly.
        String url = BirthdayWishesFactory.instance.getBaseUrl() + "/birthday_users/_birthday_user_id_/surprise_task?".replaceAll("_birthday_user_id_",
                birthday_user_id);
        StringBuffer sb = new StringBuffer(url);

        // year is written first, without a leading &, and only when it is above 0.
        if (year > 0) {
            sb.append("year=" + year);
        }

        // birthday is added only when it is neither null nor empty.
        if (!TextUtils.isEmpty(birthday)) {
            sb.append("&birthday=" + birthday);
        }

        ClientResource clientResource = new ClientResource(sb.toString());
        com.nd.module_birthdaywishes.a.a.RequestLanguage.addAcceptLanguage(clientResource);
        //调用请求
        BirthdayWishesSurpriseTask result = clientResource.get(BirthdayWishesSurpriseTask.class);

        return result;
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
    public static BirthdayWishesSurprises getReceivedSurprises(String type, String year, String receive_uid, String send_uid, String _offset, String _limit) throws ResourceException {

        StringBuffer sb = new StringBuffer(BirthdayWishesFactory.instance.getBaseUrl());
        // The query is opened up front and each non-empty argument appends its own parameter, so
        // any mix of the six filters can be sent.
        sb.append("/surprises/received?");

        // type is the only parameter appended without a leading &.
        if (!TextUtils.isEmpty(type)) {
            sb.append("type=").append(type);
        }

        if (!TextUtils.isEmpty(year)) {
            sb.append("&year=").append(year);
        }

        if (!TextUtils.isEmpty(receive_uid)) {
            sb.append("&receive_uid=").append(receive_uid);
        }

        if (!TextUtils.isEmpty(send_uid)) {
            sb.append("&send_uid=").append(send_uid);
        }

        // Paging here uses the $offset and $limit names and is sent only when given.
        if (!TextUtils.isEmpty(_offset)) {
            sb.append("&$offset=").append(_offset);
        }

        if (!TextUtils.isEmpty(_limit)) {
            sb.append("&$limit=").append(_limit);
        }

        String url = sb.toString();
        // When every argument is empty, the URL ends with the bare ?, which is removed; for
        // example, all empty gives base + /surprises/received.
        if (url.endsWith("?")) {
            url = url.replace("?", "");
        }

        ClientResource clientResource = new ClientResource(url);
        com.nd.module_birthdaywishes.a.a.RequestLanguage.addAcceptLanguage(clientResource);
        //调用请求
        BirthdayWishesSurprises result = clientResource.get(BirthdayWishesSurprises.class);

        return result;
    }

    /**
     * 获取生日用户
     *
     * @return 返回 BirthdayWishesUsers 对象
     * @throws ResourceException
     */
    public static BirthdayWishesUsers getBirthdayUsers() throws ResourceException {
        // This call takes no parameters and fetches the birthday-user list from base +
        // /birthday_users.
        StringBuffer sb = new StringBuffer(BirthdayWishesFactory.instance.getBaseUrl()).append("/birthday_users");

        ClientResource clientResource = new ClientResource(sb.toString());
        com.nd.module_birthdaywishes.a.a.RequestLanguage.addAcceptLanguage(clientResource);

        //调用请求
        BirthdayWishesUsers result = clientResource.get(BirthdayWishesUsers.class);

        return result;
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
    public static ResultGetSurpriseSenders getSurpriseSenders(BirthdayWishesSurpriseType surpriseType, int offset, int limit, String year) throws ResourceException {

        // The ? is part of the path, so the type filter, when present, comes first without an &.
        StringBuffer sb = new StringBuffer(BirthdayWishesFactory.instance.getBaseUrl() + "/surprises/senders?");

        if (surpriseType != null) {
            // String concatenation writes the toString form of surpriseType as the type value.
            sb.append("type=" + surpriseType);
        }

        // Offset and limit are always appended, under the plain offset and limit names rather than
        // the $-prefixed names that the other list calls use.
        sb.append("&offset=" + offset)
                .append("&limit=" + limit);

        // year is optional; when it is null or empty, no year filter is sent.
        if (!TextUtils.isEmpty(year)) {
            sb.append("&year=" + year);
        }

        ClientResource clientResource = new ClientResource(sb.toString());
        com.nd.module_birthdaywishes.a.a.RequestLanguage.addAcceptLanguage(clientResource);
        //调用请求
        ResultGetSurpriseSenders result = clientResource.get(ResultGetSurpriseSenders.class);

        return result;
    }

    /**
     * 查看已经送出的礼物记录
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
    public static BirthdayWishesSurprises getSentSurprises(String type, String bless_year, String receive_year, String receive_uid, String _offset, String _limit) throws ResourceException {

        StringBuffer sb = new StringBuffer(BirthdayWishesFactory.instance.getBaseUrl());
        // The construction matches getReceivedSurprises, but against /surprises/sent, with
        // bless_year and receive_year filters in place of year and send_uid.
        sb.append("/surprises/sent?");

        if (!TextUtils.isEmpty(type)) {
            sb.append("type=").append(type);
        }

        if (!TextUtils.isEmpty(bless_year)) {
            sb.append("&bless_year=").append(bless_year);
        }

        if (!TextUtils.isEmpty(receive_year)) {
            sb.append("&receive_year=").append(receive_year);
        }

        if (!TextUtils.isEmpty(receive_uid)) {
            sb.append("&receive_uid=").append(receive_uid);
        }

        if (!TextUtils.isEmpty(_offset)) {
            sb.append("&$offset=").append(_offset);
        }

        if (!TextUtils.isEmpty(_limit)) {
            sb.append("&$limit=").append(_limit);
        }

        String url = sb.toString();
        // With no filter given, the trailing ? is stripped, leaving base + /surprises/sent.
        if (url.endsWith("?")) {
            url = url.replace("?", "");
        }

        ClientResource clientResource = new ClientResource(url);
        com.nd.module_birthdaywishes.a.a.RequestLanguage.addAcceptLanguage(clientResource);
        //调用请求
        BirthdayWishesSurprises result = clientResource.get(BirthdayWishesSurprises.class);

        return result;

    }

    /**
     * 获取惊喜统计数据
     *
     * @param year 年份, 为空忽略
     * @return {@link ResultGetSurpriseStats}
     * @throws ResourceException
     */
    public static ResultGetSurpriseStats getSurpriseStats(@Nullable String year) throws ResourceException {
        // The path carries no ?, so the single optional year parameter brings its own.
        StringBuffer sb = new StringBuffer(BirthdayWishesFactory.instance.getBaseUrl() + "/surprises/stats");

        // For example, a null or empty year requests base + /surprises/stats with no query.
        if (!TextUtils.isEmpty(year)) {
            sb.append("?year=" + year);
        }

        ClientResource clientResource = new ClientResource(sb.toString());
        com.nd.module_birthdaywishes.a.a.RequestLanguage.addAcceptLanguage(clientResource);
        //调用请求
        ResultGetSurpriseStats result = clientResource.get(ResultGetSurpriseStats.class);

        return result;
    }

    /**
     * 根据日期查看生日用户
     *
     * @param date 日期
     * @return 日期为空时返回 null
     * @throws ResourceException
     */
    public static BirthdayWishesUsers getBirthdayUsersByDate(String date) throws ResourceException {
        // TextUtils.isEmpty is true for both null and an empty string, so either case returns null
        // below without any network call.
        if (!TextUtils.isEmpty(date)) {
            // The date is passed in the date query parameter exactly as given.
            StringBuffer sb = new StringBuffer(BirthdayWishesFactory.instance.getBaseUrl()).append("/birthday_users").append("?date=" + date);
            ClientResource clientResource = new ClientResource(sb.toString());
            com.nd.module_birthdaywishes.a.a.RequestLanguage.addAcceptLanguage(clientResource);

            //调用请求
            BirthdayWishesUsers result = clientResource.get(BirthdayWishesUsers.class);

            return result;
        } else {
            return null;
        }
    }

}
