package com.nostra13.universalimageloader.cache.disc;

import java.io.File;

/**
 * Stand-in for the vendor-modified Universal Image Loader that the app calls (not served; the
 * served 1.9.5 lacks its members): one project-wide small loader, see ImageLoader. The loader's
 * disc cache, looked up by image address.
 */
public interface DiskCache {
    /** The file that holds (or would hold) the image of that address. */
    File get(String imageUri);
}
