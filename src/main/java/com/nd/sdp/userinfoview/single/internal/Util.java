/*
 * Renders particle view ids for log lines, and splits a flat list of service infos into one list
 * per user, each sorted by its order field.
 */
package com.nd.sdp.userinfoview.single.internal;

import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;
import com.nd.sdp.userinfoview.single.internal.view.types.IParticle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Helpers of the user-info view.
 */
public final class Util {
    private Util() {
    }

    /** The particles' view ids for a log line, "[3, 7]". */
    public static String getViewIdString(Collection<IParticle> particles) {
        List<Integer> ids = new ArrayList<>();
        for (IParticle particle : particles) {
            // Each particle must have a view; a view whose id was never set logs as -1
            // (View.NO_ID).
            ids.add(particle.getView().getId());
        }
        return ids.toString();
    }

    /** One list per user (in the order the users first come), each sorted by order. */
    public static List<List<DBUserInfo>> sortAndQueue(List<DBUserInfo> infos) {
        Map<String, List<DBUserInfo>> byUser = new LinkedHashMap<>();
        for (DBUserInfo info : infos) {
            // Users are keyed by component and uid, so the same uid under two components gives two
            // lists; the LinkedHashMap keeps users in the order first seen.
            String user = info.getComponent() + "/" + info.getUid();
            if (!byUser.containsKey(user)) {
                byUser.put(user, new ArrayList<DBUserInfo>());
            }
            byUser.get(user).add(info);
        }
        // For example, (u1, order 2), (u2, order 1), (u1, order 0) gives [[u1 order 0, u1 order
        // 2], [u2 order 1]].
        List<List<DBUserInfo>> queue = new ArrayList<>(byUser.values());
        for (List<DBUserInfo> list : queue) {
            Collections.sort(list, new Comparator<DBUserInfo>() {
                @Override
                public int compare(DBUserInfo a, DBUserInfo b) {
                    // Integer.compare cannot overflow the way subtraction can; Collections.sort is
                    // stable, so infos with equal order keep their arrival order.
                    return Integer.compare(a.getOrder(), b.getOrder());
                }
            });
        }
        return queue;
    }
}
