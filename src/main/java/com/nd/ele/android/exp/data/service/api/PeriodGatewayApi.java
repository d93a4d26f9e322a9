/*
 * Declares three periodic exam reads: the action rules for an exam and an action, the exam's
 * detail, and the result of a user exam session. Each is an Observable that sends its GET when
 * subscribed.
 */
package com.nd.ele.android.exp.data.service.api;

import com.nd.ele.android.exp.data.model.ActionRules;
import com.nd.ele.android.exp.data.model.period.PeriodicExamDetail;
import com.nd.ele.android.exp.data.model.period.PeriodicResult;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface PeriodGatewayApi {

    /**
     * 获得试卷提示信息
     * @param periodicExamId 周期考试id
     * @param action 试卷相关操作
     * @return 提示信息
     */
    @GET(URL_ACTION_RULES)
    Observable<ActionRules> actionRules(
            @Path(PERIODIC_EXAM_ID) String periodicExamId,
            @Query(ACTION) String action);

    /**
     * 根据周期考试id获得周期考试内容
     * @param periodicExamId 周期考试id
     * @return 周期考试内容
     */
    @GET(URL_PERIODIC_EXAM_DETAILS)
    Observable<PeriodicExamDetail> getPeriodicExamDetail(
            @Path(PERIODIC_EXAM_ID) String periodicExamId);

    /**
     * 获得周期考试结果
     * @param userExamSessionId 用户考试session id
     * @return 周期考试结果
     */
    @GET(URL_RESULTS)
    Observable<PeriodicResult> getResult(
            @Path("user_exam_session_id") String userExamSessionId);

    /**
     * 路径变量
     */
    String PERIODIC_EXAM_ID = "periodic_exam_id";

    /**
     * 查询参数
     */
    String ACTION = "action";

    /**
     * url
     */
    String URL_ACTION_RULES = "/v1/periodic_exam/{periodic_exam_id}/action_rules";
    /**
     * Both this URL and URL_ACTION_RULES bind the id through PERIODIC_EXAM_ID, so renaming that
     * constant means renaming both placeholders.
     */
    String URL_PERIODIC_EXAM_DETAILS = "/v1/periodic_exam_details/{periodic_exam_id}";
    /**
     * getResult binds this placeholder with a literal name rather than a constant, so that literal
     * must stay equal to the text in braces here.
     */
    String URL_RESULTS = "/v1/periodic_exam_session_user/user_exam_session/{user_exam_session_id}/results";
}
