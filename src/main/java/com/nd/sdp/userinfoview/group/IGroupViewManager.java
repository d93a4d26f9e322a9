package com.nd.sdp.userinfoview.group;

import android.content.Context;
import android.view.View;

import java.util.Map;

/**
 * Makes group views and binds them to a user: the view asks the user-info service for that
 * user's infos of the component (requests of many views go out together) and shows them.
 */
public interface IGroupViewManager {
    IUserInfoGroupView getGroupView(Context context, String component, long uid, Map<String, String> extraParams,
                                    int width, View insertView);

    void bindGroupView(IUserInfoGroupView groupView, String component, long uid, Map<String, String> extraParams,
                       int width, View insertView);
}
