package com.nostra13.universalimageloader.cache.disc.naming;

/**
 * Stand-in for the vendor-modified Universal Image Loader (not served): names a cached file by
 * the hash code of its address.
 */
public class HashCodeFileNameGenerator implements FileNameGenerator {
    @Override
    public String generate(String imageUri) {
        return String.valueOf(imageUri.hashCode());
    }
}
