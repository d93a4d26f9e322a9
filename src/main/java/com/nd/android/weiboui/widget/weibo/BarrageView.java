/*
 * Renders comment texts from a CommentBarrageAdapter as stacked single-line rows, visibleItems of
 * them starting at currentItem. Each change of adapter data, row count or position rebuilds every
 * row through show(). startScroll queues a step that advances the position every two seconds and
 * requeues itself until stopScroll or detachment.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.adapter.CommentBarrageAdapter;

/**
 * A post's comments scrolling in a band of one or two rows: while scrolling, the rows move on by
 * one comment every two seconds (round again when cyclic, else stopping at the last). Its
 * background shows how hot the post is (level 0 to 3).
 */
public class BarrageView extends LinearLayout {
    private static final long STEP_MILLIS = 2000;
    private static final int[] SHADOWS = {R.color.weibo_barrage_shadow_0, R.color.weibo_barrage_shadow_1,
            R.color.weibo_barrage_shadow_2, R.color.weibo_barrage_shadow_3};

    private CommentBarrageAdapter adapter;
    private boolean cyclic;
    private int visibleItems = 1;
    private int currentItem;
    private boolean scrolling;
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getItemsCount() > 0) {
                int next = currentItem + 1;
                // With 5 items and 2 rows at item 3, next is 4 and 4+2 > 5. Cyclic keeps 4 % 5 =
                // 4, showing items 4 and 0, then wraps to 0. Non-cyclic stays at 3.
                if (next + visibleItems > adapter.getItemsCount()) {
                    next = cyclic ? next % adapter.getItemsCount() : currentItem;
                }
                setCurrentItem(next, true);
            }
            // Requeues even while the adapter is empty, so stepping resumes once items arrive.
            postDelayed(this, STEP_MILLIS);
        }
    };

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setViewAdapter(CommentBarrageAdapter adapter) {
        this.adapter = adapter;
        adapter.setObserver(new Runnable() {
            @Override
            public void run() {
                show();
            }
        });
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setVisibleItems(int visibleItems) {
        this.visibleItems = visibleItems;
        show();
    }

    /**
     * animated is ignored; the rows are rebuilt at once.
     */
    public void setCurrentItem(int index, boolean animated) {
        currentItem = index;
        show();
    }

    public void setShadowDrawable(int level) {
        // Clamps the level to the four shadows, e.g. 7 becomes 3 and -1 becomes 0.
        setBackgroundResource(SHADOWS[Math.max(0, Math.min(level, SHADOWS.length - 1))]);
    }

    public void startScroll() {
        // The flag keeps a second call from queuing a second step runnable.
        if (!scrolling) {
            scrolling = true;
            postDelayed(step, STEP_MILLIS);
        }
    }

    public void stopScroll() {
        scrolling = false;
        removeCallbacks(step);
    }

    private void show() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemsCount();
        for (int i = 0; i < Math.min(visibleItems, count); i++) {
            TextView row = new TextView(getContext());
            row.setSingleLine();
            row.setText(adapter.getItemText((currentItem + i) % count));
            addView(row);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopScroll();
        super.onDetachedFromWindow();
    }
}
