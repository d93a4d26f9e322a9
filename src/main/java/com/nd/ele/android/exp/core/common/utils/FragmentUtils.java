package com.nd.ele.android.exp.core.common.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/** Fragment look-ups. */
public final class FragmentUtils {

    private FragmentUtils() {
    }

    /** Whether the fragment of that tag is added and not hidden. */
    public static boolean isVisible(FragmentManager fragmentManager, String tag) {
        Fragment fragment = fragmentManager == null ? null : fragmentManager.findFragmentByTag(tag);
        return fragment != null && fragment.isAdded() && !fragment.isHidden();
    }
}
