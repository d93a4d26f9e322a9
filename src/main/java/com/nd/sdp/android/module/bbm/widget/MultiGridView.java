/*
 * Makes the grid measure itself tall enough to show every row rather than a bounded, scrolling
 * height.
 */
package com.nd.sdp.android.module.bbm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MultiGridView extends GridView {

	public MultiGridView(Context context) {
		super(context);
	}

	public MultiGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MultiGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * AT_MOST with the largest size a MeasureSpec can hold lets the grid report the full height of
	 * all its rows. The size field has 30 bits, hence the shift by 2.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		//重新构造一个MeasureSpec
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
