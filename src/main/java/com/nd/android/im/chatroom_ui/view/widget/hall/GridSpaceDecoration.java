package com.nd.android.im.chatroom_ui.view.widget.hall;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing in a two-column grid: a space around each card, halved between the columns; a
 * row that spans both columns (the footer) gets none at its sides.
 */
public class GridSpaceDecoration extends RecyclerView.ItemDecoration {
    private final GridLayoutManager.SpanSizeLookup lookup;
    private final int space;

    public GridSpaceDecoration(GridLayoutManager.SpanSizeLookup lookup, int space) {
        this.lookup = lookup;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || lookup.getSpanSize(position) > 1) {
            return;
        }
        boolean left = lookup.getSpanIndex(position, 2) == 0;
        outRect.set(left ? space : space / 2, space, left ? space / 2 : space, 0);
    }
}
