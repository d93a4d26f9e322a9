package com.nd.sdp.userinfoview.group.di;

import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.single.di.UserInfoViewCmp;

/**
 * The group views' graph: the user-info view's, with the group views' manager.
 */
public final class UserInfoGroupCmp extends UserInfoViewCmp {
    public IGroupViewManager manager() {
        return get(IGroupViewManager.class);
    }
}
