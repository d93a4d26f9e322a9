package com.nd.hy.android.elearning.mystudy.view.base;

import android.support.design.widget.TabLayout;

/** A page of the my-study tabs: it knows its tab, and reloads its list when asked. */
public abstract class BaseStudyTabFragment extends BaseFragment {
    private TabLayout.Tab mTab;

    public void setTab(TabLayout.Tab tab) {
        mTab = tab;
    }

    public void requestRefreshData() {
    }
}
