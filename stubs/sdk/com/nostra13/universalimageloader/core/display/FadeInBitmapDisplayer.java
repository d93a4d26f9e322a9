package com.nostra13.universalimageloader.core.display;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

/**
 * Stand-in for the vendor-modified Universal Image Loader that the app calls (not served; the
 * served 1.9.5 lacks its members): one project-wide small loader, see ImageLoader. Shows the image fading in over the given time.
 */
public class FadeInBitmapDisplayer implements BitmapDisplayer {
    private final int mDurationMillis;

    public FadeInBitmapDisplayer(int durationMillis) {
        mDurationMillis = durationMillis;
    }

    @Override
    public void display(Bitmap bitmap, ImageView imageView) {
        imageView.setImageBitmap(bitmap);
        animate(imageView, mDurationMillis);
    }

    public static void animate(View view, int durationMillis) {
        AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(durationMillis);
        view.startAnimation(fadeIn);
    }
}
