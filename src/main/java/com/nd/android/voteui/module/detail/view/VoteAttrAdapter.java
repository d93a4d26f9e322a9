/*
 * Feeds a ListView of option strings, one row per string, each with a name label and a check box.
 * setDatas replaces the rows and stores the chosen-path list and the current level. getView ticks
 * a row when its text sits at that level's index in the path, so the option picked earlier at this
 * level shows as checked.
 */
package com.nd.android.voteui.module.detail.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.android.voteui.R;

import java.util.ArrayList;
import java.util.List;

public class VoteAttrAdapter extends BaseAdapter implements View.OnClickListener{

    private int mCurrentGrade;
    private ArrayList<String> mSelectedAttrs;
    private ArrayList<String> mItems = new ArrayList<>();

    public VoteAttrAdapter() {
        super();
        mSelectedAttrs = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public String getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.vote_list_item_attr, null);
            holder = new ViewHolder();
            holder.attrNameTv = (TextView) convertView.findViewById(R.id.tv_attr_name);
            holder.selectCb = (CheckBox) convertView.findViewById(R.id.cb_select);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        holder.attrNameTv.setText(getItem(position));
        // indexOf finds the first match, so path ["A","B"] at level 1 ticks only row "B". A string
        // absent from the path gives -1 and stays unticked.
        holder.selectCb.setChecked(mSelectedAttrs.indexOf(getItem(position)) == mCurrentGrade);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        ViewHolder holder = (ViewHolder) v.getTag();
        holder.selectCb.setChecked(true);
    }

    /**
     * A null attrTrack keeps the old path, and a null datas keeps the old rows and skips
     * notifyDataSetChanged, so a level change alone is not redrawn until a later refresh.
     */
    public void setDatas(List<String> datas, List<String> attrTrack, int grade){
        this.mCurrentGrade = grade;
        if (attrTrack != null) {
            mSelectedAttrs.clear();
            mSelectedAttrs.addAll(attrTrack);
        }

        if (datas != null) {
            mItems.clear();
            mItems.addAll(datas);
            notifyDataSetChanged();
        }
    }

    static class ViewHolder{
        TextView attrNameTv;
        CheckBox selectCb;
    }
}
