package com.nostra13.universalimageloader.cache.disc.naming;

/**
 * Stand-in for the vendor-modified Universal Image Loader that the app calls (not served; the
 * served 1.9.5 lacks its members): one project-wide small loader, see ImageLoader. Names the disc-cache file of an image address.
 */
public interface FileNameGenerator {
    String generate(String imageUri);
}
