/*
 * Serves papers, questions and the QTI reference path by delegating each call to the resource API
 * obtained from BaseManager and returning its Observable unchanged. Nothing is cached, merged or
 * checked here.
 */
package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.QtiRefPath;
import com.nd.ele.android.exp.data.model.Question;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;

/**
 * 资源网关管理类
 */
public class ResourceGatewayManager extends BaseManager implements DataLayer.ResourceGatewayService {
    public ResourceGatewayManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<Paper> getPaper(String id) {
        return getResourceApi().getPaper(id);
    }

    /**
     * The id list is handed over whole, so an empty or null list reaches the API as is; the order
     * and size of the returned list depend on the API.
     */
    @Override
    public Observable<List<Paper>> getPapers(List<String> ids) {
        return getResourceApi().getPapers(ids);
    }

    @Override
    public Observable<List<Question>> getQuestions(List<String> ids) {
        return getResourceApi().getQuestions(ids);
    }

    @Override
    public Observable<QtiRefPath> getRefPath() {
        return getResourceApi().getRefPath();
    }
}
