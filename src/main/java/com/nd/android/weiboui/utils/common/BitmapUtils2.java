package com.nd.android.weiboui.utils.common;

import android.graphics.Bitmap;

/**
 * Bitmap sizing.
 */
public final class BitmapUtils2 {
    private BitmapUtils2() {
    }

    /** The bitmap scaled to that height, its sides in the same ratio (null stays null). */
    public static Bitmap scaleBitmap(Bitmap bitmap, float height) {
        if (bitmap == null || bitmap.getHeight() == 0 || height <= 0) {
            return bitmap;
        }
        int width = Math.max(1, Math.round(bitmap.getWidth() * height / bitmap.getHeight()));
        return Bitmap.createScaledBitmap(bitmap, width, Math.max(1, Math.round(height)), true);
    }
}
