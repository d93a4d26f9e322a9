package com.nd.sdp.userinfoview.sdk;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * What one view asks for: a component's infos of one user, with the extra parameters of the ask.
 * Equal keys are one request (the buffer drops the copies).
 */
public final class InfoKey {
    private final String mComponent;
    private final long mUid;
    private final Map<String, String> mExtraParams;

    public InfoKey(String component, long uid, Map<String, String> extraParams) {
        mComponent = component;
        mUid = uid;
        // A copy: callers keep changing their map (a list row rebinds it).
        mExtraParams = extraParams == null ? Collections.<String, String>emptyMap()
                : Collections.unmodifiableMap(new HashMap<>(extraParams));
    }

    public String getComponent() {
        return mComponent;
    }

    public long getUid() {
        return mUid;
    }

    public Map<String, String> getExtraParams() {
        return mExtraParams;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof InfoKey)) {
            return false;
        }
        InfoKey key = (InfoKey) o;
        return mUid == key.mUid && String.valueOf(mComponent).equals(String.valueOf(key.mComponent))
                && mExtraParams.equals(key.mExtraParams);
    }

    @Override
    public int hashCode() {
        return (31 * String.valueOf(mComponent).hashCode() + (int) (mUid ^ (mUid >>> 32))) * 31 + mExtraParams.hashCode();
    }
}
