package com.nostra13.universalimageloader.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * Stand-in for the vendor-modified Universal Image Loader that the app calls (not served; the
 * served 1.9.5 lacks its members): one project-wide small loader, see ImageLoader. How one display goes: the placeholders while loading, for no address and on failure,
 * whether memory and disc caches are used (and which disc cache), whether a disc-cached copy
 * expires, and a processor run on the decoded image.
 */
public final class DisplayImageOptions {
    /** How long a disc-cached copy stays good when the options ask for expiry checks. */
    static final long EXPIRY_MILLIS = 24L * 60 * 60 * 1000;

    final int imageOnLoading;
    final int imageForEmptyUri;
    final int imageOnFail;
    final boolean cacheInMemory;
    final boolean cacheOnDisk;
    final boolean needCheckExpired;
    final TotalSizeLimitedDiscCache discCache;
    final BitmapProcessor preProcessor;
    final BitmapFactory.Options decodingOptions;
    final BitmapDisplayer displayer;

    private DisplayImageOptions(Builder builder) {
        imageOnLoading = builder.mImageOnLoading;
        imageForEmptyUri = builder.mImageForEmptyUri;
        imageOnFail = builder.mImageOnFail;
        cacheInMemory = builder.mCacheInMemory;
        cacheOnDisk = builder.mCacheOnDisk;
        needCheckExpired = builder.mNeedCheckExpired;
        discCache = builder.mDiscCache;
        preProcessor = builder.mPreProcessor;
        decodingOptions = builder.mDecodingOptions;
        displayer = builder.mDisplayer;
    }

    public static class Builder {
        private int mImageOnLoading;
        private int mImageForEmptyUri;
        private int mImageOnFail;
        private boolean mCacheInMemory;
        private boolean mCacheOnDisk;
        private boolean mNeedCheckExpired;
        private TotalSizeLimitedDiscCache mDiscCache;
        private BitmapProcessor mPreProcessor;
        private BitmapFactory.Options mDecodingOptions = new BitmapFactory.Options();
        private BitmapDisplayer mDisplayer;

        public Builder showImageOnLoading(int imageRes) {
            mImageOnLoading = imageRes;
            return this;
        }

        public Builder showStubImage(int imageRes) {
            return showImageOnLoading(imageRes);
        }

        public Builder showImageForEmptyUri(int imageRes) {
            mImageForEmptyUri = imageRes;
            return this;
        }

        public Builder showImageOnFail(int imageRes) {
            mImageOnFail = imageRes;
            return this;
        }

        public Builder cacheInMemory(boolean cacheInMemory) {
            mCacheInMemory = cacheInMemory;
            return this;
        }

        public Builder cacheOnDisk(boolean cacheOnDisk) {
            mCacheOnDisk = cacheOnDisk;
            return this;
        }

        public Builder cacheOnDisc(boolean cacheOnDisc) {
            return cacheOnDisk(cacheOnDisc);
        }

        public Builder displayer(BitmapDisplayer displayer) {
            mDisplayer = displayer;
            return this;
        }

        /** Images are decoded whole; this loader does not scale them down. */
        public Builder imageScaleType(ImageScaleType imageScaleType) {
            return this;
        }

        /** Images are shown as stored; this loader reads no EXIF orientation. */
        public Builder considerExifParams(boolean considerExifParams) {
            return this;
        }

        /** The loading placeholder always replaces what the view showed before. */
        public Builder resetViewBeforeLoading(boolean resetViewBeforeLoading) {
            return this;
        }

        public Builder discCache(TotalSizeLimitedDiscCache discCache) {
            mDiscCache = discCache;
            return this;
        }

        public Builder setNeedCheckExpired(boolean needCheckExpired) {
            mNeedCheckExpired = needCheckExpired;
            return this;
        }

        public Builder preProcessor(BitmapProcessor preProcessor) {
            mPreProcessor = preProcessor;
            return this;
        }

        public Builder bitmapConfig(Bitmap.Config bitmapConfig) {
            mDecodingOptions.inPreferredConfig = bitmapConfig;
            return this;
        }

        /** How the image is decoded (sample size, pixel format). */
        public Builder decodingOptions(BitmapFactory.Options decodingOptions) {
            mDecodingOptions = decodingOptions;
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}
