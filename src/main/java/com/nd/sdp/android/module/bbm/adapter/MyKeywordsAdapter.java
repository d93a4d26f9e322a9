/*
 * Shows Keyword names in a list, one TextView per row, reusing inflated rows through a view
 * holder. The first mySelelcted rows are drawn highlighted with a yellow background and text
 * color, and setListRefresh swaps in a new list and redraws.
 */
package com.nd.sdp.android.module.bbm.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.sdp.android.module.bbm.R;
import com.nd.sdp.android.module.bbm.bean.Keyword;

import java.util.List;

public class MyKeywordsAdapter extends BaseAdapter {

    private List<Keyword> datas;
    private Activity mContext;
    /**
     * Count of leading positions drawn highlighted; e.g. 2 highlights positions 0 and 1.
     */
    private int mySelelcted;

    public MyKeywordsAdapter(Activity mContext, List<Keyword> datas, int mySelelcted) {
        this.mContext = mContext;
        this.datas = datas;
        this.mySelelcted = mySelelcted;
    }


    @Override
    public int getCount() {

        // A null list shows as empty, so the list asks for no rows and getView never reads datas
        // in that case.
        return (datas == null) ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {

        return (datas == null) ? null : datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so layout parameters on the row's root element in XML are
            // not applied against the list.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bbm_my_keywords_item, null);
            holder.tv_my_keywords = (TextView) convertView.findViewById(R.id.tv_my_keywords);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_my_keywords.setText(datas.get(position).name);
        if (position < mySelelcted) {
            holder.tv_my_keywords.setBackgroundResource(R.drawable.bbm_textview_yellow_bg);
            holder.tv_my_keywords.setTextColor(mContext.getResources().getColor(R.color.bbm_yellow));
        }
        return convertView;
    }

    /**
     * ListView刷新时调用
     *
     * @param datas
     */
    public void setListRefresh(List<Keyword> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }


    private class ViewHolder {

        TextView tv_my_keywords;
    }
}
