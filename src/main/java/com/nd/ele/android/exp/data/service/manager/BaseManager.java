/*
 * Base class for the service managers. Its constructor asks the shared DataComponent to inject
 * every API client and the Retrofit log into package-private fields, and subclasses reach them
 * through the getters. Because injection happens in this constructor, a subclass constructor body
 * can already use any getter.
 */
package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.data.inject.component.DataComponent;
import com.nd.ele.android.exp.data.service.api.AnswerApi;
import com.nd.ele.android.exp.data.service.api.ExamApi;
import com.nd.ele.android.exp.data.service.api.MarkApi;
import com.nd.ele.android.exp.data.service.api.PeriodGatewayApi;
import com.nd.ele.android.exp.data.service.api.PkApi;
import com.nd.ele.android.exp.data.service.api.PkGatewayApi;
import com.nd.ele.android.exp.data.service.api.ResourceApi;
import com.nd.ele.android.exp.data.service.api.WqApi;
import com.nd.ele.android.exp.data.service.api.WqGatewayApi;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

import retrofit.RestAdapter;

/**
 * 服务类基类
 */
public class BaseManager {

    /**
     * The fields are package-private so that BaseManager_MembersInjector, in the same package, can
     * assign them directly.
     */
    @Inject
    PkApi mPkApi;

    @Inject
    PkGatewayApi mPkGatewayApi;

    @Inject
    PeriodGatewayApi mPeriodGatewayApi;

    @Inject
    ResourceApi mResourceApi;

    @Inject
    ExamApi mExamApi;

    @Inject
    AnswerApi mAnswerApi;

    @Inject
    MarkApi mMarkApi;

    @Inject
    WqApi mWqApi;

    @Inject
    WqGatewayApi mWqGatewayApi;

    @Inject
    RestAdapter.Log mLog;

    public BaseManager() {
        // Must complete before any getter is used: until it returns every field is null, and log
        // would throw.
        DataComponent.Instance.get().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PkApi getPkApi() {
        return mPkApi;
    }

    public PkGatewayApi getPkGatewayApi() {
        return mPkGatewayApi;
    }

    public PeriodGatewayApi getPeriodGatewayApi() {
        return mPeriodGatewayApi;
    }

    public ResourceApi getResourceApi() {
        return mResourceApi;
    }

    public ExamApi getExamApi() {
        return mExamApi;
    }

    public AnswerApi getAnswerApi() {
        return mAnswerApi;
    }

    public MarkApi getMarkApi() {
        return mMarkApi;
    }

    public WqApi getWqApi() {
        return mWqApi;
    }

    public WqGatewayApi getWqGatewayApi() {
        return mWqGatewayApi;
    }

    /**
     * Writes msg through the injected RestAdapter.Log, so it works only after injection has filled
     * mLog.
     */
    public void log(String msg) {
        mLog.log(msg);
    }
}
