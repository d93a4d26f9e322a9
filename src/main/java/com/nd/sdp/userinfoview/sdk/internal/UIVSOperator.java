/*
 * Talks to the user-info service over REST. getItems posts one batch of uids with their params and
 * returns the parsed items. get fetches the content-service session and caches it in mSession.
 * Both wrap a ResourceException in a UIVException.
 */
package com.nd.sdp.userinfoview.sdk.internal;

import android.net.Uri;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.userinfoview.sdk.ICsSession;
import com.nd.sdp.userinfoview.sdk.IUIVSOperator;
import com.nd.sdp.userinfoview.sdk.Request;
import com.nd.sdp.userinfoview.sdk.UIVException;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user-info service at the component's property host: POST components/{component}/infos with
 * the uids and extra params gives their infos; GET cs_session gives the content-service session
 * that image downloads carry (kept until refresh is asked for).
 */
public final class UIVSOperator implements IUIVSOperator, ICsSession {
    private final String mHost;
    private String mSession;

    public UIVSOperator(String host) {
        // Ensures exactly one slash before each path, so "h" and "h/" both lead to "h/cs_session".
        mHost = host.endsWith("/") ? host : host + "/";
    }

    @Override
    public List<DBUserInfo> getItems(Request request) throws UIVException {
        Map<String, Object> body = new HashMap<>();
        List<Long> uids = new ArrayList<>();
        // Boxed one by one, because Arrays.asList on a long[] would give a one-element list
        // holding the array.
        for (long uid : request.mIds) {
            uids.add(uid);
        }
        body.put("uids", uids);
        body.put("params", request.mExtraParams);
        try {
            // Uri.encode escapes the component name, so characters such as "/" or spaces stay
            // within one path segment.
            Items items = new ClientResource(mHost + "components/" + Uri.encode(request.mComponent) + "/infos")
                    .post(body, Items.class);
            // A response with no items gives callers an empty list rather than null.
            return items.mItems == null ? new ArrayList<DBUserInfo>() : items.mItems;
        } catch (ResourceException e) {
            throw new UIVException(e.getMessage(), e);
        }
    }

    @Override
    public synchronized String get(boolean refresh) throws UIVException {
        if (mSession == null || refresh) {
            try {
                // If the call throws, mSession keeps its earlier value and the UIVException
                // reaches the caller.
                mSession = new ClientResource(mHost + "cs_session").get(Session.class).mSession;
            } catch (ResourceException e) {
                throw new UIVException(e.getMessage(), e);
            }
        }
        return mSession;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    static final class Items {
        @JsonProperty("items")
        List<DBUserInfo> mItems;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    static final class Session {
        @JsonProperty("session")
        String mSession;
    }
}
