package com.nd.ele.android.exp.data.config;

import retrofit.RequestInterceptor;

/** Headers every exam service request carries. */
public class ExpRequestInterceptor implements RequestInterceptor {

    @Override
    public void intercept(RequestFacade request) {
        request.addHeader("Accept", "application/json");
    }
}
