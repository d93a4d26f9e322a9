/*
 * Describes the user exam session endpoints: creating a session for an exam with a paper strategy
 * in the body, fetching one session by id, and paging through a search. Each method returns an
 * Observable, so nothing is sent until it is subscribed. The path, query and URL constants below
 * feed the annotations.
 */
package com.nd.ele.android.exp.data.service.api;

import com.nd.ele.android.exp.data.model.ExamPaperStrategy;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.ResultUserExamSession;
import com.nd.ele.android.exp.data.model.UserExamSession;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * Exam数据服务
 */
public interface ExamApi {

    /**
     * 创建一个UserExamSession
     *
     * @param examId 考试ID
     * @param examPaperStrategy 组卷策略
     * @return UserExamSession
     */
    @POST(URL_CREATE_USER_EXAM_SESSION)
    Observable<UserExamSession> createUserExamSession(
            @Query(EXAM_ID) String examId,
            @Body ExamPaperStrategy examPaperStrategy);

    /**
     * 获取UserExamSession详细
     *
     * @param userExamSessionId UserExamSessionId
     * @param userLatestAnswerTime userLatestAnswerTime
     * @return UserExamSession
     */
    @GET(URL_USER_EXAM_SESSION)
    Observable<UserExamSession> getUserExamSession(
            @Path(value = USER_EXAM_SESSION_ID) String userExamSessionId,
            @Query(USER_LATEST_ANSWER_TIME) long userLatestAnswerTime);

    /**
     * 查询UserExamSession列表
     *
     * @param filter 过滤条件
     * @param offset 偏移量
     * @param limit 数量限制
     * @return 用户考试列表
     */
    @GET(URL_USER_EXAM_SESSION_SEARCH)
    Observable<PagerContainer<ResultUserExamSession>> getUserExamSessionList(
            @Query(FILTER) String filter,
            @Query(OFFSET) int offset,
            @Query(LIMIT) int limit,
            @Query(ORDER) String order,
            @Query(RESULT) String result);

    /**
     * 路径参数
     */
    String USER_EXAM_SESSION_ID = "user_exam_session_id";

    /**
     * Query参数
     */
    String USER_LATEST_ANSWER_TIME = "user_latest_answer_time";
    /**
     * Query keys are sent exactly as written, including the leading $. In getUserExamSessionList,
     * offset and limit are primitive ints, so those two parameters always carry a value.
     */
    String EXAM_ID = "exam_id";
    String FILTER = "$filter";
    String OFFSET = "$offset";
    String LIMIT = "$limit";
    String ORDER = "$order";
    String RESULT = "$result";

    /**
     * url
     */
    String URL_CREATE_USER_EXAM_SESSION = "/v1/user_exam_sessions";
    /**
     * Used by getUserExamSession: the id fills the placeholder and the time is appended as a
     * query. For example, id s1 and time 0 produce
     * /v1/user_exam_sessions/s1?user_latest_answer_time=0.
     */
    String URL_USER_EXAM_SESSION = "/v1/user_exam_sessions/{user_exam_session_id}";
    /**
     * Search is a GET on a fixed path, and all narrowing comes from the five query parameters.
     */
    String URL_USER_EXAM_SESSION_SEARCH = "/v1/user_exam_sessions/search";
}
