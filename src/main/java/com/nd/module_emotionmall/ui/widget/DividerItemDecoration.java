/*
 * Draws a one-pixel divider after each child of a RecyclerView laid out by a LinearLayoutManager.
 * getItemOffsets reserves mItemSize pixels below each item in vertical mode, or to its right in
 * horizontal mode. onDraw fills exactly that gap with the paint's colour, so the offset and the
 * drawn rectangle must keep using the same size. The orientation is fixed at construction.
 */
package com.nd.module_emotionmall.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.module_emotionmall.R;
import com.nd.sdp.imapp.fix.Hack;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Paint mPaint;

    private int mOrientation = LinearLayoutManager.VERTICAL;

    /**
     * Divider thickness in pixels, used both for the reserved gap and for the drawn rectangle.
     */
    private int mItemSize = 1;


    public DividerItemDecoration(Context context, int mOrientation) {
        this.mOrientation = mOrientation;
        // Any value other than the two LinearLayoutManager orientations throws, so drawing never
        // sees an unknown mode.
        if (mOrientation != LinearLayoutManager.VERTICAL && mOrientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("Wrong parameters!");
        }
        this.mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.mPaint.setColor(context.getResources().getColor(R.color.color8));
        this.mPaint.setStyle(Paint.Style.FILL);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent){
        // Horizontal dividers span the parent's height inside its padding and start at the child's
        // right edge plus its right margin. For example, right 120 and margin 4 give a bar from x
        // 124 to 125.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++){
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mItemSize;
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent){
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();

        // Only the currently attached children are visited, so dividers move with scrolling; the
        // last visible child gets one as well.
        for (int i = 0; i < childCount; i++){
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: child bottom 200 with bottom margin 8 gives a bar from y 208 to 209, across
            // the parent's width minus its left and right padding.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mItemSize;
            c.drawRect(left, top, right, bottom, mPaint);

        }
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL){
            // The gap goes at the bottom for vertical lists and at the right for horizontal ones,
            // matching where onDraw paints.
            outRect.set(0, 0, 0, mItemSize);
        } else {
            outRect.set(0, 0, mItemSize, 0);
        }
    }

}
