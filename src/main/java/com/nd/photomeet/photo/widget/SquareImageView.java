/*
 * Forces an ImageView to be square: the parent class measures normally, then the measured width is
 * reused as the height.
 */
package com.nd.photomeet.photo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 保持长宽一致的一个imageView
 *
 */
public class SquareImageView extends ImageView {

	public SquareImageView(Context context) {
		super(context);
		// Boolean.FALSE unboxes to false, so this branch never runs; it only holds a class
		// reference to Hack.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height measure spec only influences the parent class's pass; for example, a measured
        // width of 300 yields 300x300 whatever height the parent allowed.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth()); //以测量宽度作为高度
    }
}
