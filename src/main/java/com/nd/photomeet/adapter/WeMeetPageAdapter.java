/*
 * Gives each UserInfo its own WeMeetPageFragment, built with its position, and keeps its own list
 * so that setData replaces the contents and addData appends. Because getItemPosition always
 * returns POSITION_NONE, every notifyDataSetChanged makes the pager drop its fragments and rebuild
 * them through getItem.
 */
package com.nd.photomeet.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.nd.photomeet.sdk.entity.UserInfo;
import com.nd.photomeet.ui.fragment.WeMeetPageFragment;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class WeMeetPageAdapter extends FragmentStatePagerAdapter {

    private List<UserInfo> mUserInfos = new ArrayList<>();

    public WeMeetPageAdapter(FragmentManager fm) {
        super(fm);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setData(List<UserInfo> mUserInfos) {
        this.mUserInfos.clear();
        // Copies the elements into the adapter's own list, so later changes to the argument do not
        // affect the pages.
        this.mUserInfos.addAll(mUserInfos);
        notifyDataSetChanged();
    }

    public void addData(List<UserInfo> mUserInfos){
        this.mUserInfos.addAll(mUserInfos);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mUserInfos != null && !mUserInfos.isEmpty() ? mUserInfos.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return WeMeetPageFragment.newInstance(position, mUserInfos.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
