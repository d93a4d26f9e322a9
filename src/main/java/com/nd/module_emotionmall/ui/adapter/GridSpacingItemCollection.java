/*
 * Item decoration that pads every cell on all four sides by the same amount, so two neighbouring
 * cells end up twice that far apart.
 */
package com.nd.module_emotionmall.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A few dips of space around each cell of the favourites grid. */
public class GridSpacingItemCollection extends RecyclerView.ItemDecoration {
    private final int mSpace;

    public GridSpacingItemCollection(Context context) {
        // 4 dip converted to pixels, with fractions dropped; a density of 2.75 gives 11 px and a
        // density of 1.5 gives 6 px.
        mSpace = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(mSpace, mSpace, mSpace, mSpace);
    }
}
