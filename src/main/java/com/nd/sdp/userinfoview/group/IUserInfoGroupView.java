package com.nd.sdp.userinfoview.group;

import android.view.View;

/**
 * A group view as its host sees it: an avatar and up to three lines of a user's infos, with an
 * optional view of the host's below them.
 */
public interface IUserInfoGroupView {
    View getView();

    void setInsertView(View insertView);

    /** The width to lay out in, 0 for the width the parent gives. */
    void setWidth(int width);
}
