package com.nostra13.universalimageloader.core.imageaware;

import android.view.View;

/**
 * Stand-in for the vendor-modified Universal Image Loader that the app calls (not served; the
 * served 1.9.5 lacks its members): one project-wide small loader, see ImageLoader. A view an image
 * is shown in.
 */
public interface ImageAware {
    View getWrappedView();
}
