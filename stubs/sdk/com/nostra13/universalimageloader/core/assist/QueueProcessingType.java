package com.nostra13.universalimageloader.core.assist;

/**
 * Stand-in for the vendor-modified Universal Image Loader that the app calls (not served; the
 * served 1.9.5 lacks its members): one project-wide small loader, see ImageLoader. The order in which waiting loads run.
 */
public enum QueueProcessingType {
    FIFO, LIFO
}
