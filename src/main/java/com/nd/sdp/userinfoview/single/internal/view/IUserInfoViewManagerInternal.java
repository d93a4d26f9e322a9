package com.nd.sdp.userinfoview.single.internal.view;

import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;

import java.util.List;
import java.util.Map;

/**
 * The single views' side of the answers: keeps each user's infos by what was asked, so a view
 * bound again to the same user shows them without a new request.
 */
public interface IUserInfoViewManagerInternal {
    void onInfos(List<DBUserInfo> infos, Map<String, String> extraParams);

    /** The infos last answered for the key, null when none came yet. */
    List<DBUserInfo> getInfos(InfoKey key);
}
