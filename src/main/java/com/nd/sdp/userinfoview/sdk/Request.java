package com.nd.sdp.userinfoview.sdk;

import java.util.Map;

/**
 * One call to the user-info service: a component's infos of several users, with the extra
 * parameters they were asked with.
 */
public final class Request {
    public final String mComponent;
    public final long[] mIds;
    public final Map<String, String> mExtraParams;

    public Request(String component, long[] ids, Map<String, String> extraParams) {
        mComponent = component;
        mIds = ids;
        mExtraParams = extraParams;
    }
}
