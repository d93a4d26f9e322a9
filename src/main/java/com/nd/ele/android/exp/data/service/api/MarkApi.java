package com.nd.ele.android.exp.data.service.api;

import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.UserQuestionMark;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/** REST interface of the mark service: the marks of a sitting's answers. */
public interface MarkApi {

    /** The mark of one question's answer in a sitting, as of the answer's latest save. */
    @GET(URL_USER_QUESTION_MARK)
    Observable<UserQuestionMark> getUserQuestionMark(
            @Path(USER_EXAM_SESSION_ID) String userExamSessionId,
            @Path(QUESTION_ID) String questionId,
            @Query(USER_LATEST_ANSWER_TIME) long userLatestAnswerTime);

    @GET(URL_USER_QUESTION_MARKS)
    Observable<PagerContainer<UserQuestionMark>> getUserQuestionMarks(
            @Path(USER_EXAM_SESSION_ID) String userExamSessionId,
            @Query(OFFSET) int offset,
            @Query(LIMIT) int limit);

    String USER_EXAM_SESSION_ID = "user_exam_session_id";
    String QUESTION_ID = "question_id";
    String USER_LATEST_ANSWER_TIME = "user_latest_answer_time";
    String OFFSET = "$offset";
    String LIMIT = "$limit";

    String URL_USER_QUESTION_MARK = "/v1/user_exam_sessions/{user_exam_session_id}/user_question_marks/{question_id}";
    String URL_USER_QUESTION_MARKS = "/v1/user_exam_sessions/{user_exam_session_id}/user_question_marks";
}
