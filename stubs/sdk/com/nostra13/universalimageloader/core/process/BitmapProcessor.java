package com.nostra13.universalimageloader.core.process;

import android.graphics.Bitmap;

/**
 * Stand-in for the vendor-modified Universal Image Loader that the app calls (not served; the
 * served 1.9.5 lacks its members): one project-wide small loader, see ImageLoader. Changes a decoded image before it is cached and shown.
 */
public interface BitmapProcessor {
    Bitmap process(Bitmap bitmap);
}
