package com.nd.sdp.userinfoview.single.internal.buffer;

import java.util.Map;

/**
 * Collects the views' requests and sends them to the user-info service in batches.
 */
public interface IBuffer {
    void postRequest(String cmp, long uid, Map<String, String> extraParams, int compId);
}
