/*
 * Serves a fixed list of fragments as ViewPager pages, one page per entry, in list order.
 */
package com.nd.sdp.android.module.bbm.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.nd.sdp.android.module.bbm.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * Pages of a ViewPager, one fragment each, in the order of the list.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * The caller's list itself: pages follow its contents.
     */
    private final ArrayList<BaseFragment> fragments;

    /**
     * The viewPager argument is not kept or used.
     */
    public ViewPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments, ViewPager viewPager) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
