package com.nd.android.weiboui;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Sizes from the theme.
 */
public final class DisplayUtils {
    private static final float DEFAULT_SP = 16f;

    private DisplayUtils() {
    }

    /** The theme's dimension of that styleable attribute, in pixels; 16sp when the theme sets none. */
    public static float getStyledDimension(Context context, int[] styleable, int index) {
        TypedArray array = context.obtainStyledAttributes(styleable);
        try {
            return array.getDimension(index, DEFAULT_SP * context.getResources().getDisplayMetrics().scaledDensity);
        } finally {
            array.recycle();
        }
    }
}
