package com.nd.sdp.userinfoview.single.internal.buffer;

import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.sdk.Request;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Makes the buffer, and turns a batch of keys into service calls: one per component and extra
 * params, with the uids of all its keys in the order they came.
 */
public final class BufferUtil {
    private BufferUtil() {
    }

    /** The buffer, as its module provides it (it takes the graph's other parts as it is made). */
    public static IBuffer newBuffer() {
        return new Buffer.Module().buffer();
    }

    static List<Request> infoKeys2requests(List<InfoKey> infoKeys) {
        Map<List<Object>, List<InfoKey>> groups = new LinkedHashMap<>();
        for (InfoKey key : infoKeys) {
            List<Object> group = new ArrayList<>();
            group.add(key.getComponent());
            group.add(key.getExtraParams());
            if (!groups.containsKey(group)) {
                groups.put(group, new ArrayList<InfoKey>());
            }
            groups.get(group).add(key);
        }
        List<Request> requests = new ArrayList<>();
        for (List<InfoKey> keys : groups.values()) {
            long[] uids = new long[keys.size()];
            for (int i = 0; i < uids.length; i++) {
                uids[i] = keys.get(i).getUid();
            }
            requests.add(new Request(keys.get(0).getComponent(), uids, keys.get(0).getExtraParams()));
        }
        return requests;
    }
}
