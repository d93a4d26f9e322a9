/*
 * Feeds posts to a list view: callers fill or change the list from getDataList, and getView binds
 * the post at each position into a MicroblogView built with the shared ViewConfig, reusing a
 * recycled view of that type when the list offers one.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.widget.weibo.MicroblogView;
import com.nd.android.weiboui.widget.weibo.ViewConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of posts, a post card each.
 */
public class MicroblogAdapter extends BaseAdapter {
    private final Context context;
    private final ViewConfig viewConfig;
    private final List<MicroblogInfoExt> dataList = new ArrayList<>();

    public MicroblogAdapter(Context context, ViewConfig viewConfig) {
        this.context = context;
        this.viewConfig = viewConfig;
    }

    /**
     * Returns the live backing list, not a copy; after changing it the caller notifies the adapter
     * so the rows refresh.
     */
    public List<MicroblogInfoExt> getDataList() {
        return dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public MicroblogInfoExt getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay with a post when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MicroblogView view = convertView instanceof MicroblogView ? (MicroblogView) convertView
                : new MicroblogView(context, viewConfig);
        view.setMicroblog(getItem(position));
        return view;
    }
}
