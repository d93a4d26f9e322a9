package com.nostra13.universalimageloader.core.assist;

/**
 * Stand-in for the vendor-modified Universal Image Loader that the app calls (not served; the
 * served 1.9.5 lacks its members): one project-wide small loader, see ImageLoader. How a loaded image is scaled when decoded; NONE_SAFE keeps it whole unless it is larger
 * than the device can hold.
 */
public enum ImageScaleType {
    NONE_SAFE
}
