/*
 * Draws its image clipped to a rounded rectangle with a separate radius for each corner, and can
 * stroke a border on top. Radii, border color and border width come from XML attributes, read once
 * in the two-argument constructor.
 */
package com.nd.photomeet.ui.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.nd.photomeet.R;

public class RoundRectImageView extends ImageView {

    private static final String TAG = "RoundRectImageView";
    private int mBorderColor;
    private float mBorderWidth;
    private float mLeftTopCorner;
    private float mRightTopCorner;
    private float mLeftBottomCorner;
    private float mRightBottomCorner;

    /**
     * When the view is built from code, every radius and the border width stay 0, so the image is
     * not clipped and no border is drawn.
     */
    public RoundRectImageView(Context context) {
        super(context);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.photomeet_RoundRectImageView);
        // Defaults when an attribute is missing: a blue border, a 20 px radius for each corner,
        // and a border width of 0.
        this.mBorderColor = arr.getColor(R.styleable.photomeet_RoundRectImageView_photomeet_border_color, Color
        .BLUE);
        this.mLeftTopCorner = arr.getDimension(R.styleable
        .photomeet_RoundRectImageView_photomeet_corner_radius_left_top, 20);
        this.mLeftBottomCorner = arr.getDimension(R.styleable
        .photomeet_RoundRectImageView_photomeet_corner_radius_left_bottom, 20);
        this.mRightTopCorner = arr.getDimension(R.styleable.photomeet_RoundRectImageView_photomeet_corner_radius_right_top, 20);
        this.mRightBottomCorner = arr.getDimension(R.styleable
        .photomeet_RoundRectImageView_photomeet_corner_radius_right_bottom, 20);
        this.mBorderWidth = arr.getDimension(R.styleable.photomeet_RoundRectImageView_photomeet_border_width, 0);
        arr.recycle();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);//使用软件绘制层进行内容裁剪
        Path path = new Path();
        int w = this.getWidth();
        int h = this.getHeight();
        RectF localRectF = new RectF(0, 0, w, h);
        // addRoundRect takes x and y radius pairs clockwise from the top-left: top-left,
        // top-right, bottom-right, bottom-left.
        float[] roundCornerArr = {mLeftTopCorner, mLeftTopCorner, mRightTopCorner, mRightTopCorner,
                mRightBottomCorner, mRightBottomCorner,
                mLeftBottomCorner, mLeftBottomCorner};
        path.addRoundRect(localRectF, roundCornerArr, Path.Direction.CW);
        canvas.clipPath(path);
        // Clipping before the superclass draws the image is what rounds it, and the clip stays in
        // place for the border as well.
        super.onDraw(canvas);

        if (mBorderWidth > 0) {
            Paint paint = new Paint();
            paint.setColor(this.mBorderColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(mBorderWidth);
            paint.setAntiAlias(true);
            localRectF = new RectF(0, 0, w, h);
            // The stroke is centred on the view's edge, so with the clip active only its inner
            // half shows. All four border corners use the left-top radius.
            canvas.drawRoundRect(localRectF, mLeftTopCorner, mLeftTopCorner, paint);
        }
    }

}
