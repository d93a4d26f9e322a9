/*
 * Wraps one inflated TextView as a tab's view and switches its title between two colours according
 * to selection.
 */
package com.nd.hy.android.elearning.mystudy.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.R;

/** The view of a my-study tab: its title, highlighted while its page shows. */
public class StudyTabItem {
    private final Context mContext;
    private final TextView mTitle;

    public StudyTabItem(Context context) {
        mContext = context;
        // The view is inflated with no parent, so the tab container that adds it supplies the
        // layout params; the layout's root must be a TextView for this cast to hold.
        mTitle = (TextView) LayoutInflater.from(context).inflate(R.layout.ele_mystudy_tab_item, null);
    }

    public View getTabView() {
        return mTitle;
    }

    public void setTabTitle(String title) {
        mTitle.setText(title);
    }

    public void setTextSelect(boolean selected) {
        mTitle.setSelected(selected);
        mTitle.setTextColor(mContext.getResources().getColor(selected ? R.color.ele_mystudy_color_2 : R.color.ele_mystudy_color_7));
    }
}
