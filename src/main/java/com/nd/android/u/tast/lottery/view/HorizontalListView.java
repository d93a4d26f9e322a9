/*
 * Shows the adapter's items side by side in one row that can be dragged sideways or moved with
 * scrollTo. Every layout pass removes all children and asks the adapter for fresh views. It places
 * them left to right, shifted left by the scroll offset, then recomputes the largest offset. The
 * gesture detector turns drags into scrollTo calls and taps into item clicks. After each layout,
 * the handler given to initHandler receives two edge messages.
 */
package com.nd.android.u.tast.lottery.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表<br />
 * Lays the adapter's items out in a row that scrolls sideways (by drag or scrollTo). A tap on an
 * item goes to the item click listener. The handler given to initHandler hears whether the row
 * can scroll further: 10 / 11 when the start edge is reached / left, 20 / 21 for the end edge.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    private Handler mHandler;
    /**
     * Scroll offset in pixels, kept between 0 and mMaxX.
     */
    private int mCurrentX;
    /**
     * How far the row can scroll: the items' total width minus the view's width, never below 0. It
     * is recomputed on every layout, so it is 0 before the first one.
     */
    private int mMaxX;
    private final GestureDetector mGestureDetector;

    /**
     * Any change to the adapter's data triggers a full relayout, which rebuilds every child.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector keep the gesture and report the later
                // scroll and tap events.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left, so the offset grows and the
                // content moves left with the finger.
                scrollTo(mCurrentX + (int) distanceX);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Child index i matches adapter position i, because onLayout adds one child per
                // item in order from position 0.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // Child bounds already include the scroll shift, so they can be compared
                    // directly with the touch x in view coordinates.
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public void initHandler(Handler handler) {
        mHandler = handler;
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            // The old adapter's observer is removed, so changes to the old data no longer cause
            // relayouts here.
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    public int getCurrentX() {
        return mCurrentX;
    }

    public int getMaxX() {
        return mMaxX;
    }

    /** Scrolls the row so that x (0 to getMaxX()) is at the view's start. */
    public void scrollTo(int x) {
        // The offset is clamped to the range from the last layout. With mMaxX 300, x 350 becomes
        // 300 and x -20 becomes 0. The new offset takes effect in the next onLayout.
        mCurrentX = Math.max(0, Math.min(x, mMaxX));
        requestLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Children are rebuilt from scratch on every pass. getView gets a null convertView, so no
        // view is recycled.
        removeAllViewsInLayout();
        if (mAdapter == null) {
            return;
        }
        int height = bottom - top;
        // Children may be at most as tall as the row. The width spec is unspecified, so each child
        // takes its own natural width.
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        int x = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View child = mAdapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(child, -1, params, true);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightSpec);
            // Each child is placed at the running x minus the offset. With widths 100, 150 and 200
            // and offset 120, the left edges are -120, -20 and 130.
            child.layout(x - mCurrentX, 0, x - mCurrentX + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // Items totalling 450 px in a 300 px wide view give mMaxX 150. Items narrower than the
        // view give 0.
        mMaxX = Math.max(0, x - (right - left));
        // If the data shrank, the old offset may now be past the end, so it is pulled back to the
        // new limit.
        if (mCurrentX > mMaxX) {
            mCurrentX = mMaxX;
        }
        if (mHandler != null) {
            // Both messages are sent on every layout, even when nothing changed: 10 or 11 for the
            // start edge, then 20 or 21 for the end edge. A row with nothing to scroll reports 10
            // and 20.
            mHandler.sendEmptyMessage(mCurrentX <= 0 ? 10 : 11);
            mHandler.sendEmptyMessage(mCurrentX >= mMaxX ? 20 : 21);
        }
    }
}
