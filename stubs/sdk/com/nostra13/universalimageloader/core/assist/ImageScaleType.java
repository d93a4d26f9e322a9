package com.nostra13.universalimageloader.core.assist;

/**
 * Stand-in for the vendor-modified Universal Image Loader that the app calls (not served; the
 * served 1.9.5 lacks its members): one project-wide small loader, see ImageLoader. How a loaded image is scaled when decoded; the loader keeps every image whole.
 */
public enum ImageScaleType {
    NONE_SAFE, EXACTLY_STRETCHED
}
