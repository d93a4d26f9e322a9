/*
 * Implements the PK gateway service by forwarding each call, with its arguments unchanged, to the
 * PK gateway API object supplied by BaseManager and returning that API's Observable, so callers
 * subscribe to the API's stream directly. getServerDate is the only method answered locally. No
 * state is kept here; every request looks up getPkGatewayApi() at call time.
 */
package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.data.model.ModuleSettings;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.PkAnswer;
import com.nd.ele.android.exp.data.model.PkDetail;
import com.nd.ele.android.exp.data.model.PkRecord;
import com.nd.ele.android.exp.data.model.PkUser;
import com.nd.ele.android.exp.data.model.PkUserInfo;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

/**
 * Pk管理类
 */
public class PkGatewayManager extends BaseManager implements DataLayer.PkGatewayService {

    public PkGatewayManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<PkUserInfo> getCurrentUserPkInfos() {
        return getPkGatewayApi().getCurrentUserPkInfos();
    }

    @Override
    public Observable<ModuleSettings> getModuleSettings(int moduleId) {
        return getPkGatewayApi().getModuleSettings(moduleId);
    }

    @Override
    public Observable<PkDetail> getPkDetails(String id) {
        return getPkGatewayApi().getPkDetails(id);
    }

    /**
     * userId is a boxed Long and may be null; it is passed through as is, so how a null is handled
     * is up to the API call.
     */
    @Override
    public Observable<PkRecord> getPkRecords(String pkId, Long userId) {
        return getPkGatewayApi().getPkRecords(pkId, userId);
    }

    /**
     * page and pageSize go straight to the API with no check for zero or negative values, and the
     * matching records come back wrapped in a PagerContainer.
     */
    @Override
    public Observable<PagerContainer<PkRecord>> getPkSearch(String keyword, String status, int page, int pageSize, String fields, String tags) {
        return getPkGatewayApi().getPkSearch(keyword, status, page, pageSize, fields, tags);
    }

    @Override
    public Observable<PkUser> getPkUser(String pkId, long targetUserId) {
        return getPkGatewayApi().getPkUser(pkId, targetUserId);
    }

    /**
     * Returns the device's own clock in milliseconds since the epoch, not a time fetched from the
     * server, so it moves if the device time is changed.
     */
    @Override
    public long getServerDate() {
        return System.currentTimeMillis();
    }

    @Override
    public Observable<PkUser> pkRandomMatch(String matchId) {
        return getPkGatewayApi().pkRandomMatch(matchId);
    }

    @Override
    public Observable<PkAnswer> postPkAnswer(String answer) {
        return getPkGatewayApi().postPkAnswer(answer);
    }

    @Override
    public Observable<PkRecord> postPkChallenge(String pkId, long targetUserId) {
        return getPkGatewayApi().postPkChallenge(pkId, targetUserId);
    }
}
