/*
 * Implements the PK service by passing each request to the PK API from BaseManager and returning
 * the API's Observable without transforming it. getPks is the only method that adds anything to
 * the caller's arguments: a fixed extra argument.
 */
package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.data.model.ActionRuleBody;
import com.nd.ele.android.exp.data.model.ActionRules;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.PkInfo;
import com.nd.ele.android.exp.data.model.PkPrediction;
import com.nd.ele.android.exp.data.model.ShareLink;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

/**
 * PK管理类
 */
public class PkManager extends BaseManager implements DataLayer.PkService {

    public PkManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<ActionRules> actionRules(ActionRuleBody actionRuleBody) {
        return getPkApi().actionRules(actionRuleBody);
    }

    /**
     * The two user ids are forwarded in the order given, so swapping them changes which user the
     * API receives first.
     */
    @Override
    public Observable<PkPrediction> getPkPrediction(String pkId, long targetUserIdFirst, long targetUserIdSecond) {
        return getPkApi().getPkPrediction(pkId, targetUserIdFirst, targetUserIdSecond);
    }

    @Override
    public Observable<ShareLink> getPkShareLink(String pkId) {
        return getPkApi().getPkShareLink(pkId);
    }

    /**
     * Forwards matchId, page, count and status in that order and appends the fixed string "pager"
     * as a fifth argument that callers cannot change; results arrive as a PagerContainer of
     * PkInfo.
     */
    @Override
    public Observable<PagerContainer<PkInfo>> getPks(String matchId, int page, int count, String status) {
        return getPkApi().getPks(matchId, page, count, status, "pager");
    }
}
