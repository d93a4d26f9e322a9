/*
 * Implements the periodic exam gateway service by passing each argument unchanged to the
 * PeriodGatewayApi that BaseManager injects. Each method returns that Observable without adding
 * scheduling or error handling.
 */
package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.data.model.ActionRules;
import com.nd.ele.android.exp.data.model.period.PeriodicExamDetail;
import com.nd.ele.android.exp.data.model.period.PeriodicResult;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public class PeriodGatewayManager extends BaseManager implements DataLayer.PeriodGatewayService {

    /**
     * Injection has already happened in the implicit super() call before this body runs.
     */
    public PeriodGatewayManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // 获得试卷提示信息
    @Override
    public Observable<ActionRules> actionRules(
            String periodicExamId,
            String action) {
        return getPeriodGatewayApi().actionRules(periodicExamId, action);

    }

    // 根据周期考试id获得周期考试内容
    @Override
    public Observable<PeriodicExamDetail> getPeriodicExamDetail(
            String periodicExamId) {
        return getPeriodGatewayApi().getPeriodicExamDetail(periodicExamId);
    }

    // 获得试卷的结果
    @Override
    public Observable<PeriodicResult> getResult(
            String userExamSessionId) {
        // The session id fills the placeholder in URL_RESULTS through the literal path name in
        // PeriodGatewayApi.
        return getPeriodGatewayApi().getResult(userExamSessionId);
    }
}
