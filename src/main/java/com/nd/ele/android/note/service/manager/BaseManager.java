/*
 * Builds the note component's two Retrofit interfaces lazily and keeps one of each for the
 * process; subclasses reach them through the protected getters. Each host is read from
 * AppFacCfgUtil at that interface's first call. Every request passes through an interceptor that
 * adds the current user's id as a header.
 */
package com.nd.ele.android.note.service.manager;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.nd.ele.android.note.service.api.GateWayApi;
import com.nd.ele.android.note.service.api.NoteApi;
import com.nd.ele.android.note.util.AppFacCfgUtil;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

/**
 * The REST interfaces of the note component, made once on the configured hosts; every request
 * names the signed-in user.
 */
public class BaseManager {
    private static GateWayApi sGateWayApi;
    private static NoteApi sNoteApi;

    /**
     * synchronized, so two threads asking at once still share one interface. The host in effect is
     * the one configured at the first call.
     */
    protected static synchronized GateWayApi getGateWayApi() {
        if (sGateWayApi == null) {
            sGateWayApi = adapter(AppFacCfgUtil.getInstance().getGateWayHost()).create(GateWayApi.class);
        }
        return sGateWayApi;
    }

    /**
     * Same lazy, synchronized creation as the gateway interface, on the note service host.
     */
    protected static synchronized NoteApi getNoteApi() {
        if (sNoteApi == null) {
            sNoteApi = adapter(AppFacCfgUtil.getInstance().getApiHost()).create(NoteApi.class);
        }
        return sNoteApi;
    }

    private static RestAdapter adapter(String host) {
        return new RestAdapter.Builder()
                .setEndpoint(host)
                .setConverter(new GsonConverter(new GsonBuilder()
                        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()))
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        // The user is looked up on each request, not at build time, so a change of
                        // user applies from the next call. With no user signed in, the header is
                        // left out.
                        CurrentUser user = UCManager.getInstance().getCurrentUser();
                        if (user != null) {
                            request.addHeader("X-User-Id", String.valueOf(user.getUser().getUid()));
                        }
                    }
                })
                .build();
    }
}
