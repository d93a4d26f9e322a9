package com.nd.android.weiboui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid as tall as all its rows, for a grid inside a scrolling card; "all explain" shows every
 * cell's whole text.
 */
public class WrapContentGridView extends GridView {
    private boolean allExplain;

    public WrapContentGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsAllExplain(boolean allExplain) {
        this.allExplain = allExplain;
        requestLayout();
    }

    public boolean isAllExplain() {
        return allExplain;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
