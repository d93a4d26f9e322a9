/*
 * Base for list adapters that keep their rows in a List field shared with subclasses; the item
 * methods here manage that list and the count, item and id methods answer the adapter view from
 * it, treating a null list as empty. Subclasses supply addItems and getView.
 */
package com.nd.android.socialshare.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器基类
 *
 * @param <T>
 */
	
public abstract class ItemListAdapter<T> extends BaseAdapter {
	 
     protected LayoutInflater inflater;
     protected Context context;
    protected List<T> items;

	public ItemListAdapter(Context context) {
        super();
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Creates the list on first use so callers never get null; the returned list is the adapter's
     * own, not a copy.
     */
    public List<T> getItems() {
        if (items == null) {
            items = new ArrayList<T>();
        }
        return items;
    }
    /**
     * 设置Items
     * @param list 可以为null
     */
    public void setItems(List<T> list) {
        if (list == null) {
            items = new ArrayList<T>();
        } else {
            // Copies the given list so later changes to the caller's list do not change the
            // adapter's rows behind its back.
            items = new ArrayList<T>(list);
        }
        notifyDataSetChanged();
    }
    /**
     * 清空界面上的Items
     */
    public void clearItems() {
        // Refreshes the view only when something was actually removed.
        if (items != null && !items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
    }
    /**
     * 增加baseAdapter.Items
     * @param list 要增加的Items
     */
    public abstract void addItems(List<T> list);
    /**
     * 释放基类适配器占用的内存
     * 
     */
    public void releaseItems() {
        if (items != null && !items.isEmpty()) {
            items.clear();
            items = null;
        }
    }
 
    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }
 
    @Override
    public Object getItem(int position) {
        return items != null && items.size() > 0 && position >= 0 ? items.get(position) : null;
    }
 
    @Override
    public long getItemId(int position) {
        // The row id is just the position.
        return (items != null) ? position : 0;
    }
}
