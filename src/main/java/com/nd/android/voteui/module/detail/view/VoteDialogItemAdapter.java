/*
 * Shows the names of the chosen items in the vote confirmation dialog, one inflated row with a
 * name text per entry. setDatas swaps in a new list and refreshes the dialog's list.
 */
package com.nd.android.voteui.module.detail.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.android.voteui.R;

import java.util.ArrayList;

/**
 * The names of the chosen items in the vote confirmation dialog, one row each.
 */
public class VoteDialogItemAdapter extends BaseAdapter {

    /**
     * Starts empty, so the dialog shows no rows until setDatas is called.
     */
    private ArrayList<String> mNames = new ArrayList<String>();

    @Override
    public int getCount() {
        return mNames.size();
    }

    @Override
    public String getItem(int position) {
        return mNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated only when no recycled view is passed in. Recycled rows just
            // get their text replaced.
            convertView = View.inflate(parent.getContext(), R.layout.vote_list_item_dialog, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_item_name)).setText(getItem(position));
        return convertView;
    }

    public void setDatas(ArrayList<String> names) {
        // The caller's list is kept, not copied, and must not be null because getCount reads its
        // size. Later changes to that list show after the next refresh.
        mNames = names;
        notifyDataSetChanged();
    }
}
