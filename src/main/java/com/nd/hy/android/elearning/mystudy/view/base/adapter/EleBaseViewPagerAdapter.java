package com.nd.hy.android.elearning.mystudy.view.base.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nd.hy.android.elearning.mystudy.view.base.BaseStudyTabFragment;

import java.util.List;

/**
 * The my-study tab pages, from a list the page changes (tabs come and go): each page keeps its
 * fragment by identity, so a page that moves keeps its fragment and a removed one is dropped.
 */
public class EleBaseViewPagerAdapter extends FragmentPagerAdapter {
    private final List<BaseStudyTabFragment> mFragments;

    public EleBaseViewPagerAdapter(Context context, FragmentManager manager, List<BaseStudyTabFragment> fragments) {
        super(manager);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(mFragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        int position = mFragments.indexOf(object);
        return position < 0 ? POSITION_NONE : position;
    }
}
