/*
 * Lays out a RecyclerView's rows in a line, as its base class does. A layout pass that throws
 * IndexOutOfBoundsException is logged as a warning and ends there, so the app does not crash.
 */
package com.nd.module_emotionmall.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/** A linear layout manager that survives the list changing under a running layout pass. */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only IndexOutOfBoundsException is caught. Any other exception from the base layout still
        // propagates.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.w("WrapContentLinearLayoutManager", "list changed during layout", e);
        }
    }
}
