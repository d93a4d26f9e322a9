/*
 * Declares PK endpoints: posting an action rule body for validation, reading a prediction for a
 * user and rival pair, fetching the share link of a PK, and a paged search over PK activities.
 * Each returns an Observable whose request runs on subscription, with names and paths taken from
 * the constants below.
 */
package com.nd.ele.android.exp.data.service.api;

import com.nd.ele.android.exp.data.model.ActionRuleBody;
import com.nd.ele.android.exp.data.model.ActionRules;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.PkInfo;
import com.nd.ele.android.exp.data.model.PkPrediction;
import com.nd.ele.android.exp.data.model.ShareLink;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface PkApi {

    /**
     * @param actionRuleBody 查询pk的验证规则
     * @return 验证结果
     */
    @POST(URL_ACTION_RULES)
    Observable<ActionRules> actionRules(@Body ActionRuleBody actionRuleBody);

    /**
     *
     * @param pkId pk的id
     * @param rivalId 被邀请者的id
     * @return 被邀请者答题的结果
     */
    @GET(URL_PK_PREDICTIONS)
    Observable<PkPrediction> getPkPrediction(
            @Query(PK_ID) String pkId,
            @Query(USER_ID) long userId,
            @Query(RIVAL_ID) long rivalId);

    /**
     * 根据pkId去查询获取分享链接的信息
     *
     * @param pkId pkId
     * @return 分享连接信息shareLink
     */
    @GET(URL_PK_SHARE_LINK)
    Observable<ShareLink> getPkShareLink(
            @Path(PK_ID) String pkId);

    /**
     * 查询pk活动列表
     * @param filter 过滤条件
     * @param offset 偏移量
     * @param limit 数量限制
     * @param order 排序字段
     * @param result 类型
     * @return 返回查询的信息
     */
    @GET(URL_PK_SEARCH)
    Observable<PagerContainer<PkInfo>> getPks(
            @Query(FILTER) String filter,
            @Query(OFFSET) int offset,
            @Query(LIMIT) int limit,
            @Query(ORDER) String order,
            @Query(RESULT) String result);

    /**
     * PK查询参数
     */
    String FILTER = "$filter";
    /**
     * getPks passes all five search keys as query parameters, for example $offset=0&$limit=20.
     */
    String OFFSET = "$offset";
    String LIMIT  = "$limit";
    String ORDER  = "$order";
    String RESULT = "$result";

    /**
     * PK_ID is a query key for getPkPrediction but a path name for getPkShareLink, so it must also
     * match the {pk_id} placeholder in URL_PK_SHARE_LINK.
     */
    String PK_ID = "pk_id";
    String USER_ID = "user_id";
    String RIVAL_ID = "rival_id";


    /**
     * PK接口路径
     */
    String URL_ACTION_RULES = "/v1/action_rules";
    /**
     * Has no placeholders: the pk, user and rival ids arrive as query parameters.
     */
    String URL_PK_PREDICTIONS = "/v1/pk_predictions";
    String URL_PK_SHARE_LINK  = "/v1/pks/{pk_id}/share_link";

    /**
     * Search uses a fixed path, and filter, order and paging travel only in the query.
     */
    String URL_PK_SEARCH      = "/v1/pks/search";


}
