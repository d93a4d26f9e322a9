/*
 * Implements the answer service by forwarding each call to the AnswerApi that BaseManager injects,
 * which happens before this constructor body runs. getServerTime is the one method that works on
 * the result: it calls the blocking endpoint, rejects a missing response and converts the time to
 * a long.
 */
package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.data.R;
import com.nd.ele.android.exp.data.exception.ExpBizException;
import com.nd.ele.android.exp.data.model.ServerTime;
import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;

/**
 * Answer服务实现
 */
public class AnswerManager extends BaseManager implements DataLayer.AnswerService {

    public AnswerManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Runs the request on the calling thread, so it must not be called from a thread that cannot
     * block.
     */
    @Override
    public long getServerTime() {
        ServerTime serverTime = getAnswerApi().getServerTime();
        // A null response becomes an ExpBizException with a localized message, rather than a
        // NullPointerException on the next line.
        if (null == serverTime) {
            throw new ExpBizException(AppContextUtil.getString(R.string.ele_exp_server_time_error));
        }
        // Turning the server's time value into a long is left entirely to TimeUtils.formatLong.
        return TimeUtils.formatLong(serverTime.getTime());
    }

    @Override
    public Observable<List<UserAnswerInfo>> putUserAnswers(String userPaperAnswerId, String macBody, List<UserAnswerBody> userAnswers) {
        // Forwards the arguments unchanged: the id and mac body become query parameters and the
        // answers become the request body.
        return getAnswerApi().submitAnswers(userPaperAnswerId, macBody, userAnswers);
    }

    @Override
    public Observable<UserPaperAnswer> startPaper(String userPaperAnswerId) {
        return getAnswerApi().startPaper(userPaperAnswerId);
    }

    @Override
    public Observable<UserPaperAnswer> submitPaper(String userPaperAnswerId) {
        return getAnswerApi().submitPaper(userPaperAnswerId);
    }

}
