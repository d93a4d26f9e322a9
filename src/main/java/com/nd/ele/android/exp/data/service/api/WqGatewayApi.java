package com.nd.ele.android.exp.data.service.api;

import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.wq.UserExamSessionForWrongRedoParam;

import retrofit.http.Body;
import retrofit.http.POST;
import rx.Observable;

/** REST interface of the wrong-question gateway: sittings that redo the user's wrong questions. */
public interface WqGatewayApi {

    @POST(URL_WRONG_REDO)
    Observable<UserExamSession> getWrongRedoExamSession(@Body UserExamSessionForWrongRedoParam param);

    String URL_WRONG_REDO = "/v1/user_exam_sessions/actions/wrong_redo";
}
