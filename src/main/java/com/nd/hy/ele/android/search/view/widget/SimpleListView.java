/*
 * Lays out every row a SimpleListViewAdapterFactory gives as vertical children, with no scrolling
 * or recycling, and reports each tap with the row and its position.
 */
package com.nd.hy.ele.android.search.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** A list that does not scroll, for a few rows inside a row of another list: each row tells its position when tapped. */
public class SimpleListView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public SimpleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setAdapter(SimpleListViewAdapterFactory factory) {
        // Old rows are removed first, so calling setAdapter again replaces the rows instead of
        // appending to them.
        removeAllViews();
        for (int i = 0; i < factory.getCount(); i++) {
            final int position = i;
            final View row = factory.getView(i, this);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so it may be set before or after
                    // setAdapter; with none set, taps do nothing.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(row, position);
                    }
                }
            });
            addView(row);
        }
    }
}
