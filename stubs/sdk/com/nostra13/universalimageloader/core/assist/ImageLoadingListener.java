package com.nostra13.universalimageloader.core.assist;

/**
 * Stand-in for the vendor-modified Universal Image Loader (not served): the listener as that copy
 * names it in its assist package; the same callbacks as core.listener.ImageLoadingListener.
 */
public interface ImageLoadingListener extends com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
}
