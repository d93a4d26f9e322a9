/*
 * Keeps the management screen's sort state in step with its ViewPager. When a page is selected,
 * sort mode is switched off on every fragment's adapter and the menu title is reset; then the
 * selected fragment and its adapter become current and the sort menu is updated. The scroll
 * callbacks do nothing.
 */
package com.nd.module_emotionmall.ui.activity;

import android.support.v4.view.ViewPager;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.ui.fragment.EmotionManagementFragment;
import com.nd.sdp.imapp.fix.Hack;

class ManagementPageListener implements ViewPager.OnPageChangeListener {
    final EmotionManagementActivity activity;

    ManagementPageListener(EmotionManagementActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        EmotionManagementFragment fragment;
        // The loop moves currentFragment and currentAdapter through every fragment, so both must
        // be set again for the selected page afterwards.
        for (int i = 0; i < activity.fragments.size(); i++) {
            fragment = (EmotionManagementFragment) activity.fragments.get(i);
            activity.currentFragment = fragment;
            if (activity.currentFragment != null && activity.currentFragment.getAdapter() != null) {
                activity.currentAdapter = activity.currentFragment.getAdapter();
                if (activity.currentAdapter != null) {
                    activity.sortMenuItem.setTitle(R.string.emotionmall_sort);
                    activity.currentAdapter.setSortMode(false);
                }
            }
        }

        activity.currentFragment = (EmotionManagementFragment) activity.fragments.get(position);
        // If the selected fragment or its adapter is missing, the method returns before
        // updateSortMenu, with currentFragment already pointing at that page.
        if (activity.currentFragment == null || activity.currentFragment.getAdapter() == null) {
            return;
        }

        activity.currentAdapter = activity.currentFragment.getAdapter();

        activity.updateSortMenu();
    }
}
