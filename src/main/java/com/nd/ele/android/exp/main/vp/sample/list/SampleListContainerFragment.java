/*
 * Shows a two-tab pager: afterCreate calls initView, which binds the ViewPager to an adapter built
 * on the child fragment manager and links the TabLayout to it for tab titles and switching. The
 * adapter creates the PK list for position 0 and the exam list for position 1, titled PK and Exam.
 */
package com.nd.ele.android.exp.main.vp.sample.list;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.nd.ele.android.exp.main.R;
import com.nd.ele.android.exp.main.base.BaseFragment;

public class SampleListContainerFragment extends BaseFragment {

    private ViewPager mViewPager;
    private TabLayout mTabLayout;

    private void initView() {
        mTabLayout = (TabLayout) findView(R.id.tl_tab);
        mViewPager = (ViewPager) findView(R.id.vp_list);
        // The child fragment manager keeps the page fragments owned by this fragment rather than
        // by the activity.
        ContainerPagerAdapter adapter = new ContainerPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);
        // With two pages and a limit of 2, both pages stay alive once created instead of being
        // destroyed when off screen.
        mViewPager.setOffscreenPageLimit(2);
        // Tabs are filled from getPageTitle of the adapter set above.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_sample_fragment_list_container;
    }

    private class ContainerPagerAdapter extends FragmentStatePagerAdapter {

        ContainerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null for any position other than 0 or 1; getCount keeps the pager within
            // those two.
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new SamplePkListFragment();
                    break;
                case 1:
                    fragment = new SampleExamListFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must match the cases in getItem and getPageTitle; raising it without adding cases
            // yields null pages and null titles.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = null;
            switch (position) {
                case 0:
                    title = "PK";
                    break;
                case 1:
                    title = "Exam";
                    break;
            }
            return title;
        }
    }

}
