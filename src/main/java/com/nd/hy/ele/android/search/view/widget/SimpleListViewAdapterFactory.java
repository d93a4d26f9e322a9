/*
 * Lets SimpleListView draw the rows of any ListAdapter, building each row fresh.
 */
package com.nd.hy.ele.android.search.view.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/** Gives a SimpleListView the rows of a list adapter. */
public class SimpleListViewAdapterFactory {
    private final ListAdapter mAdapter;

    public SimpleListViewAdapterFactory(ListAdapter adapter) {
        mAdapter = adapter;
    }

    public int getCount() {
        return mAdapter.getCount();
    }

    public View getView(int position, ViewGroup parent) {
        // Passing null for convertView means no row is reused, so every call makes a new view.
        return mAdapter.getView(position, null, parent);
    }
}
