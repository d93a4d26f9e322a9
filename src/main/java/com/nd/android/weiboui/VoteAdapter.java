/*
 * setData replaces the options and clears the checks. getView builds a CheckedTextView per option,
 * whose taps edit the checked list and redraw every row. getCheckedItems hands out a copy of that
 * list. Subclasses supply each row's words and can use the results and vote count kept here.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.nd.android.weibo.bean.vote.VoteItem;
import com.nd.android.weibo.bean.vote.VoteRes;

import java.util.ArrayList;
import java.util.List;

/**
 * The options of a post's vote: a row each that a tap checks (one, or several for a multi-select
 * vote); subclasses word the row.
 */
public abstract class VoteAdapter extends BaseAdapter {
    protected final Context context;
    protected List<VoteItem> items = new ArrayList<>();
    protected List<VoteRes> results;
    protected int votesCount;
    private boolean multiSelect;
    /**
     * Matched by equals, through contains and remove.
     */
    private final List<VoteItem> checked = new ArrayList<>();

    protected VoteAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<VoteItem> items, boolean multiSelect, List<VoteRes> results, int votesCount) {
        // Null becomes an empty list, so getCount returns 0 instead of failing.
        this.items = items == null ? new ArrayList<VoteItem>() : items;
        this.multiSelect = multiSelect;
        this.results = results;
        this.votesCount = votesCount;
        // Old checks are dropped so that none refer to options that are gone.
        checked.clear();
        notifyDataSetChanged();
    }

    public List<VoteItem> getCheckedItems() {
        // A copy, so the caller cannot change the adapter's checks.
        return new ArrayList<>(checked);
    }

    /** The row's words for an option. */
    protected abstract String rowText(VoteItem item);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public VoteItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final VoteItem item = getItem(position);
        // A recycled view is reused only when it is already a CheckedTextView.
        final CheckedTextView row = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
                : new CheckedTextView(context);
        row.setText(rowText(item));
        row.setChecked(checked.contains(item));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a checked option unchecks it, so even a single-select vote can end with
                // none checked.
                if (checked.contains(item)) {
                    checked.remove(item);
                } else {
                    // In single-select mode the earlier check is cleared first, so at most one
                    // option stays checked. Example: A is checked and B is tapped, leaving only B.
                    if (!multiSelect) {
                        checked.clear();
                    }
                    checked.add(item);
                }
                // Every row is redrawn, because in single-select mode a tap can uncheck a
                // different row.
                notifyDataSetChanged();
            }
        });
        return row;
    }
}
