package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.wq.UserExamSessionForWrongRedoParam;

import rx.Observable;

/**
 * The wrong-question gateway calls the wrong-question set makes: a sitting that redoes the user's
 * wrong questions. (The gateway's other calls in DataLayer.WqGatewayService have no caller here.)
 */
public class WqGatewayManager extends BaseManager {

    public Observable<UserExamSession> getWrongRedoExamSession(UserExamSessionForWrongRedoParam param) {
        return getWqGatewayApi().getWrongRedoExamSession(param);
    }
}
