package com.nd.ele.android.view.base.lazy;

import android.support.v4.app.Fragment;

import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

/** Stand-in for the e-learning view library's page delegate of a fragment in a component. */
public class LazyFragmentPageDelegate extends RxPageDelegate {
    private final Fragment mFragment;
    private final String mComponentId;

    public LazyFragmentPageDelegate(Fragment fragment, Object host, String componentId) {
        mFragment = fragment;
        mComponentId = componentId;
    }
}
