package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.UserQuestionMark;
import com.nd.ele.android.exp.data.service.DataLayer;

import rx.Observable;

/** Mark service: the marks of a sitting's answers (the player asks by session, quiz, answer time). */
public class MarkManager extends BaseManager implements DataLayer.MarkService {

    @Override
    public Observable<UserQuestionMark> getUserQuestionMark(String sessionId, String questionId, long answerTime) {
        return getMarkApi().getUserQuestionMark(sessionId, questionId, answerTime);
    }

    @Override
    public Observable<PagerContainer<UserQuestionMark>> getUserQuestionMarkSearch(String sessionId, int page, int size) {
        return getMarkApi().getUserQuestionMarks(sessionId, page, size);
    }
}
