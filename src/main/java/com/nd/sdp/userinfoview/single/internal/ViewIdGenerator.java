package com.nd.sdp.userinfoview.single.internal;

import android.view.View;

/**
 * Ids for the views the user-info view makes in code.
 */
public final class ViewIdGenerator {
    private ViewIdGenerator() {
    }

    public static int generateViewId() {
        return View.generateViewId();
    }
}
