package com.nd.ele.android.exp.data.service.api;

import com.nd.ele.android.exp.data.model.ModuleSettings;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.PkAnswer;
import com.nd.ele.android.exp.data.model.PkDetail;
import com.nd.ele.android.exp.data.model.PkRecord;
import com.nd.ele.android.exp.data.model.PkUser;
import com.nd.ele.android.exp.data.model.PkUserInfo;
import com.nd.ele.android.exp.data.model.ServerTime;

import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * PK 开发者网关API
 */
public interface PkGatewayApi {

    /**
     * 查询当前用户的pk信息
     * @return pk信息
     */
    @GET(URL_CURRENT_USER)
    Observable<PkUserInfo> getCurrentUserPkInfos();

    /**
     * 获取PK的模块配置信息
     * @param projectId 项目id
     * @return 获取配置信息
     */
    @GET(URL_MODULE_SETTING)
    Observable<ModuleSettings> getModuleSettings(
            @Path(PROJECT_ID) int projectId);


    /**
     * 查询pk活动详情
     * @param pkId pkid
     * @return 返回查询的信息
     */
    @GET(URL_PK_DETAILS)
    Observable<PkDetail> getPkDetails(
            @Path(PK_ID) String pkId);


    /**
     * 查询pk答题结果
     * @param pkRecordId pkRecordId
     * @return 返回查询的信息
     */
    @GET(URL_PK_RECORDS)
    Observable<PkRecord> getPkRecords(
            @Path(PK_RECORD_ID) String pkRecordId,
            @Query(USER_LATEST_ANSWER_TIME) Long userLatestAnswerTime
    );

    /**
     * 获取单个pk用户的答题信息
     * @param pkId pk_id
     * @param userId 用户id
     * @return pk的答题人的信息
     */
    @GET(URL_PK_USERS)
    Observable<PkUser> getPkUser(
            @Query(PK_ID) String pkId,
            @Query(USER_ID) long userId);


    /**
     * 发送pk答案
     * @param pkId pkId
     * @return pk记录信息
     */
    @POST(URL_PK_ANSWERS)
    Observable<PkAnswer> postPkAnswer(@Query(PK_ID) String pkId);


    /**
     * pk随机匹配信息
     * @param pkId pkId
     * @return 随机匹配结果
     */
    @POST(URL_PK_RANDOM_MATCH)
    Observable<PkUser> pkRandomMatch(@Query(PK_ID) String pkId);

    /**
     * 发起挑战
     * @param pkId pkId
     * @param rivalId 被邀请者id
     */
    @POST(URL_PK_CHALLENGE)
    Observable<PkRecord> postPkChallenge(
            @Query(PK_ID) String pkId,
            @Query(RIVAL_ID) long rivalId);

    /**
     * 获取服务的时间
     */
    @GET(URL_SERVER_DATE)
    ServerTime getServerDate();


    /**
     * 查询pk记录
     * @param filter 过滤条件
     * @param order 排序字段
     * @param offset 偏移量
     * @param limit 数量限制
     * @param result 返回类型
     * @param select 查询字段
     */
    @GET(URL_PK_SEARCH)
    Observable<PagerContainer<PkRecord>> getPkSearch(
            @Query(FILTER) String filter,
            @Query(ORDER) String order,
            @Query(OFFSET) int offset,
            @Query(LIMIT) int limit,
            @Query(RESULT) String result,
            @Query(SELECT) String select
    );

    /**
     * Used as a path placeholder in getPkDetails and as a query name in getPkUser, postPkAnswer,
     * pkRandomMatch and postPkChallenge.
     */
    String PK_ID = "pk_id"; //路径参数变量
    /**
     * Must match the {pk_record_id} placeholder in URL_PK_RECORDS.
     */
    String PK_RECORD_ID = "pk_record_id"; //路径参数变量
    /**
     * getModuleSettings binds an int here, so the path segment is always a number.
     */
    String PROJECT_ID = "project_id"; //路径项目ID变量
    String USER_ID = "user_id";
    String RIVAL_ID = "rival_id";
    /**
     * getPkRecords takes a boxed Long here, so it can be null; Retrofit drops a null query
     * parameter instead of sending it.
     */
    String USER_LATEST_ANSWER_TIME = "user_latest_answer_time";

    //查询一个pk参数
    String FILTER = "$filter";
    String OFFSET = "$offset";
    String LIMIT  = "$limit";
    String ORDER  = "$order";
    /**
     * $select is only used by getPkSearch; PkApi has no matching constant.
     */
    String SELECT = "$select";
    String RESULT = "$result";

    String URL_CURRENT_USER   = "/v1/current_users";
    /**
     * The spelling of this path is kept as is; the {project_id} placeholder must match PROJECT_ID.
     */
    String URL_MODULE_SETTING = "/v1/{project_id}/modulsettings";
    String URL_PK_DETAILS     = "/v1/pk_details/{pk_id}";
    /**
     * postPkAnswer sends no body; pk_id travels only in the query.
     */
    String URL_PK_ANSWERS     = "/v1/pk_answers";
    String URL_PK_SEARCH      = "/v1/pk_records/search";
    String URL_PK_RANDOM_MATCH= "/v1/pk_users/actions/random_match";
    /**
     * postPkChallenge posts to this path with pk_id and rival_id as query parameters only.
     */
    String URL_PK_CHALLENGE   = "/v1/pk_record/actions/challenge";
    String URL_PK_USERS       = "/v1/pk_users";
    /**
     * Same path string as AnswerApi.URL_SERVER_TIME. getServerDate returns ServerTime directly, so
     * the request blocks the calling thread.
     */
    String URL_SERVER_DATE    = "/v1/server_time";
    /**
     * Shared by getPkRecords; the placeholder must match PK_RECORD_ID.
     */
    String URL_PK_RECORDS     = "/v1/pk_records/{pk_record_id}";

}
