package com.nd.sdp.userinfoview.single.for_group;

import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;

import java.util.List;
import java.util.Map;

/**
 * The group views' manager as the buffer sees it: it gets each user's infos as they come.
 */
public interface IViewManagerG {
    /** The infos of one user (ordered), answered to a request made with these extra params. */
    void onInfos(List<DBUserInfo> infos, Map<String, String> extraParams);

    /** What a view asked for. */
    interface IRequest {
        InfoKey getInfoKey();
    }
}
