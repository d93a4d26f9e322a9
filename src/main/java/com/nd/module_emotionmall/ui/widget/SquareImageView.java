/*
 * Keeps an image view square by measuring its height against the same constraint as its width.
 * Only the attribute-set constructor exists, which is the one layout inflation calls.
 */
package com.nd.module_emotionmall.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nd.sdp.imapp.fix.Hack;

public class SquareImageView extends ImageView {
	
	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // height follows the width to keep the view square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
