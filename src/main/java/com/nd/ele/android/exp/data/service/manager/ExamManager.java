/*
 * Implements the exam service by forwarding to the ExamApi that BaseManager injects. The only
 * addition is a fixed result value for the session list.
 */
package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.data.model.ExamPaperStrategy;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.ResultUserExamSession;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

/**
 * Exam服务实现
 */
public class ExamManager extends BaseManager implements DataLayer.ExamService {

    public ExamManager() {
        // This explicit call does what the implicit one would: BaseManager's constructor performs
        // injection before the rest of this body runs.
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<UserExamSession> createUserExamSession(String examId, ExamPaperStrategy examPaperStrategy) {
        return getExamApi().createUserExamSession(examId, examPaperStrategy);
    }

    @Override
    public Observable<UserExamSession> getUserExamSession(String userExamSessionId, long userLatestAnswerTime) {
        return getExamApi().getUserExamSession(userExamSessionId, userLatestAnswerTime);
    }

    @Override
    public Observable<PagerContainer<ResultUserExamSession>> getUserExamSessiongetUserExamSessionList(String filter, int offset, int limit, String order) {
        // Always sends "pager" as the $result parameter, so callers supply only filter, paging and
        // order.
        return getExamApi().getUserExamSessionList(filter, offset, limit, order, "pager");
    }

}
