/*
 * Grid that draws a 1-pixel line along the right and bottom edge of each child cell after the
 * children are drawn, so the lines lie on top of cell content.
 */
package com.nd.android.socialshare.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.nd.android.socialshare.R;

/**
 * 带分隔线的网格：每个格子的右边和下边画一条线
 */
public class LineGridView extends GridView {
    private final Paint mPaint = new Paint();

    public LineGridView(Context context) {
        this(context, null);
    }

    public LineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(context.getResources().getColor(R.color.share_grid_line));
        mPaint.setStrokeWidth(1);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, then the lines; each cell draws only its own right and bottom
        // edges, so shared inner lines are not doubled and the grid's outer top and left edges get
        // none.
        super.dispatchDraw(canvas);
        for (int i = 0; i < getChildCount(); i++) {
            View cell = getChildAt(i);
            canvas.drawLine(cell.getRight(), cell.getTop(), cell.getRight(), cell.getBottom(), mPaint);
            canvas.drawLine(cell.getLeft(), cell.getBottom(), cell.getRight(), cell.getBottom(), mPaint);
        }
    }
}
