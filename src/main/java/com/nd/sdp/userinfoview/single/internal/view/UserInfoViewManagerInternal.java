package com.nd.sdp.userinfoview.single.internal.view;

import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the answered infos by key (on the main thread, where the buffer hands them on).
 */
public final class UserInfoViewManagerInternal implements IUserInfoViewManagerInternal {
    private final Map<InfoKey, List<DBUserInfo>> mInfos = new HashMap<>();

    @Override
    public void onInfos(List<DBUserInfo> infos, Map<String, String> extraParams) {
        if (!infos.isEmpty()) {
            DBUserInfo first = infos.get(0);
            mInfos.put(new InfoKey(first.getComponent(), first.getUid(), extraParams), infos);
        }
    }

    @Override
    public List<DBUserInfo> getInfos(InfoKey key) {
        return mInfos.get(key);
    }
}
