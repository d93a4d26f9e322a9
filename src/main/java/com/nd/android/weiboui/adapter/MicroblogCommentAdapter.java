/*
 * Feeds comments to a list view as plain TextView rows, reusing a recycled TextView when offered;
 * callers fill the list returned by getDataList.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.android.weiboui.bean.MicroblogCommentExt;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of comments, their styled text a row.
 */
public class MicroblogCommentAdapter extends BaseAdapter {
    private final Context context;
    private final List<MicroblogCommentExt> dataList = new ArrayList<>();

    public MicroblogCommentAdapter(Context context) {
        this.context = context;
    }

    /**
     * The live backing list; changes show only after the adapter is notified.
     */
    public List<MicroblogCommentExt> getDataList() {
        return dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public MicroblogCommentExt getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        MicroblogCommentExt comment = getItem(position);
        // Prefers the styled text, which is transient and so null after deserialization or before
        // it is built, and falls back to the raw content.
        row.setText(comment.getContentSS() != null ? comment.getContentSS() : comment.getContent());
        return row;
    }
}
