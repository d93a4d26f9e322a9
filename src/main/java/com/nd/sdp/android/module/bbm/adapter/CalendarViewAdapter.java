/*
 * Feeds a ViewPager a fixed array of views as an endless sequence: the page count is effectively
 * unbounded, and each position maps to views[position % views.length], so the same few views are
 * detached and reattached as the user pages.
 */
package com.nd.sdp.android.module.bbm.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public class CalendarViewAdapter<V extends View> extends PagerAdapter {
	private V[] views;
	public static final String TAG = "CalendarViewAdapter";

	public CalendarViewAdapter(V[] views) {
		this.views = views;
	}

	public V[] getAllItems() {
		return views;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView(container);
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == (View) object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Once every view is attached, the one being reused is removed first, because a View
		// cannot be added while it still has a parent; e.g. with 3 views, position 4 reuses
		// views[1].
		if (((ViewPager) container).getChildCount() == views.length) {
			((ViewPager) container).removeView(views[position % views.length]);
		}

		((ViewPager) container).addView(views[position % views.length], 0);
		return views[position % views.length];
	}
}
