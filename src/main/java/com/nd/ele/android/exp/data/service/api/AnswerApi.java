/*
 * Declares the answer endpoints as a Retrofit interface. submitAnswers, startPaper and submitPaper
 * return Observables, so their requests run only once they are subscribed. getServerTime returns
 * its body directly, so it sends the request and blocks the calling thread. URL and parameter
 * names are interface constants, which are compile-time constants, so the annotations can use them
 * even though they are declared further down.
 */
package com.nd.ele.android.exp.data.service.api;

import com.nd.ele.android.exp.data.model.ServerTime;
import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * API
 */
public interface AnswerApi {
    /**
     * 路径变量
     */
    String USER_PAPER_ANSWER_ID = "user_paper_answer_id";

    /**
     * 查询参数
     */
    String MAC_BODY = "mac_body";

    /**
     * 推送答案
     *
     * @param userPaperAnswerId 用户试卷ID
     * @param macBody MacBody
     * @param userAnswers 用户答案信息
     * @return UserAnswer相应信息
     */
    @PUT(URL_USER_ANSWER)
    Observable<List<UserAnswerInfo>> submitAnswers(
            @Query(USER_PAPER_ANSWER_ID) String userPaperAnswerId,
            @Query(MAC_BODY) String macBody,
            @Body List<UserAnswerBody> userAnswers);

    @POST(URL_START)
    Observable<UserPaperAnswer> startPaper(@Path(value = USER_PAPER_ANSWER_ID) String userPaperAnswerId);

    /**
     * Uses the same path binding as startPaper. submitAnswers sends the same id as a query
     * parameter instead.
     */
    @POST(URL_SUBMIT)
    Observable<UserPaperAnswer> submitPaper(@Path(value = USER_PAPER_ANSWER_ID) String userPaperAnswerId);

    /**
     * 获取服务端时间
     *
     * @return 服务端时间
     */
    @GET(URL_SERVER_TIME)
    ServerTime getServerTime();

    /**
     * url
     */
    String URL_USER_ANSWER = "/v1/user_question_answers";
    /**
     * Both action URLs share the placeholder name, so a rename of USER_PAPER_ANSWER_ID must be
     * made in both strings.
     */
    String URL_START = "/v1/user_paper_answers/{user_paper_answer_id}/actions/start";
    String URL_SUBMIT = "/v1/user_paper_answers/{user_paper_answer_id}/actions/submit";
    String URL_SERVER_TIME = "/v1/server_time";
}
