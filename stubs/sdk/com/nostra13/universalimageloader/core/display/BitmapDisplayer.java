package com.nostra13.universalimageloader.core.display;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Stand-in for the vendor-modified Universal Image Loader that the app calls (not served; the
 * served 1.9.5 lacks its members): one project-wide small loader, see ImageLoader. How a loaded image is put into its view.
 */
public interface BitmapDisplayer {
    void display(Bitmap bitmap, ImageView imageView);
}
