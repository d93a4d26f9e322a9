/*
 * Keeps an EmotionManagementActivity's pager, current fragment, current adapter and sort menu in
 * step with tab selection. Selecting a tab first turns sort mode off in every page's adapter and
 * resets the menu title. It then makes the selected page current and lets the activity rebuild its
 * sort menu.
 */
package com.nd.module_emotionmall.ui.activity;

import android.support.design.widget.TabLayout;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.ui.fragment.EmotionManagementFragment;
import com.nd.sdp.imapp.fix.Hack;

class TabSelectedListener implements TabLayout.OnTabSelectedListener {

    final EmotionManagementActivity activity;

    TabSelectedListener(EmotionManagementActivity activity) {

        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.viewPager.setCurrentItem(tab.getPosition());
        // Every element is cast to EmotionManagementFragment, so the list must hold only that
        // type. The loop leaves currentFragment and currentAdapter on the last page, and the lines
        // below overwrite them.
        for (int i = 0; i < activity.fragments.size(); i++) {
            activity.currentFragment = (EmotionManagementFragment) activity.fragments.get(i);
            if (activity.currentFragment != null && activity.currentFragment.getAdapter() != null) {
                activity.currentAdapter = activity.currentFragment.getAdapter();
                if (activity.currentAdapter != null) {
                    activity.sortMenuItem.setTitle(R.string.emotionmall_sort);
                    activity.currentAdapter.setSortMode(false);
                }
            }
        }
        // Tab position is used as a fragment index, so tabs and fragments must share one order. If
        // the selected page has no adapter, currentAdapter keeps the loop's value and the sort
        // menu is not updated.
        activity.currentFragment = (EmotionManagementFragment) activity.fragments.get(tab.getPosition());
        if (activity.currentFragment != null && activity.currentFragment.getAdapter() != null) {
            activity.currentAdapter = activity.currentFragment.getAdapter();
            activity.updateSortMenu();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
