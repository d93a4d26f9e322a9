package com.nostra13.universalimageloader.core.imageaware;

import android.widget.ImageView;

/**
 * Stand-in for the vendor-modified Universal Image Loader that the app calls (not served; the
 * served 1.9.5 lacks its members): one project-wide small loader, see ImageLoader. An ImageView as
 * the place an image is shown in.
 */
public class ImageViewAware implements ImageAware {
    private final ImageView mImageView;

    public ImageViewAware(ImageView imageView) {
        mImageView = imageView;
    }

    @Override
    public ImageView getWrappedView() {
        return mImageView;
    }
}
