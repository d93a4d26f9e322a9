/*
 * Pager adapter that serves a fixed list of fragments and titles each page with the name of the
 * category at the same index. The two lists are paired by position, so categories must have at
 * least as many entries as fragments, in the same order.
 */
package com.nd.module_emotionmall.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.nd.module_emotionmall.sdk.bean.Category;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class EmotionMallListFragmentAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;

    private List<Category> categories;

    public EmotionMallListFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<Category> categories) {
        super(fm);
        this.fragments = fragments;
        this.categories = categories;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        // The page count comes only from fragments, and categories is read only for titles.
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getName();
    }
}
