/*
 * Holds the loader's settings; a configuration built without a disc cache gets a 50 MiB
 * size-limited one in the "uil-images" cache directory.
 */
package com.nostra13.universalimageloader.core;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

/**
 * Stand-in for the vendor-modified Universal Image Loader that the app calls (not served; the
 * served 1.9.5 lacks its members): one project-wide small loader, see ImageLoader. The loader's settings: thread priority, queue order, memory cache, the default disc
 * cache and its file names, and the options of a display that names none.
 */
public final class ImageLoaderConfiguration {
    final Context context;
    final int threadPriority;
    final int threadPoolSize;
    final QueueProcessingType order;
    final LRULimitedMemoryCache memoryCache;
    final FileNameGenerator fileNameGenerator;
    final TotalSizeLimitedDiscCache discCache;
    final DisplayImageOptions defaultOptions;

    private ImageLoaderConfiguration(Builder builder) {
        context = builder.mContext;
        threadPriority = builder.mThreadPriority;
        threadPoolSize = builder.mThreadPoolSize;
        order = builder.mOrder;
        memoryCache = builder.mMemoryCache;
        fileNameGenerator = builder.mFileNameGenerator;
        defaultOptions = builder.mDefaultOptions;
        discCache = builder.mDiscCache != null ? builder.mDiscCache
                : new TotalSizeLimitedDiscCache(StorageUtils.getIndividualCacheDirectory(context, "uil-images"), 50 * 1024 * 1024);
    }

    public static class Builder {
        private final Context mContext;
        /**
         * Defaults differ from Universal Image Loader's: thread priority NORM_PRIORITY - 1 rather
         * than - 2, a fixed 4 MiB memory cache rather than an eighth of the heap, MD5 file names
         * rather than hash codes, and a size-limited disc cache rather than an unlimited one.
         */
        private int mThreadPriority = Thread.NORM_PRIORITY - 1;
        private int mThreadPoolSize = 3;
        private QueueProcessingType mOrder = QueueProcessingType.FIFO;
        private LRULimitedMemoryCache mMemoryCache = new LRULimitedMemoryCache(4 * 1024 * 1024);
        private FileNameGenerator mFileNameGenerator = new Md5FileNameGenerator();
        private DisplayImageOptions mDefaultOptions = new DisplayImageOptions.Builder().build();
        private TotalSizeLimitedDiscCache mDiscCache;

        public Builder(Context context) {
            mContext = context.getApplicationContext();
        }

        public Builder threadPriority(int threadPriority) {
            mThreadPriority = threadPriority;
            return this;
        }

        public Builder threadPoolSize(int threadPoolSize) {
            mThreadPoolSize = threadPoolSize;
            return this;
        }

        /** Each address is kept at one size in memory anyway. */
        public Builder denyCacheImageMultipleSizesInMemory() {
            return this;
        }

        public Builder tasksProcessingOrder(QueueProcessingType order) {
            mOrder = order;
            return this;
        }

        public Builder memoryCache(LRULimitedMemoryCache memoryCache) {
            mMemoryCache = memoryCache;
            return this;
        }

        public Builder discCacheFileNameGenerator(FileNameGenerator generator) {
            mFileNameGenerator = generator;
            return this;
        }

        public Builder diskCacheFileNameGenerator(FileNameGenerator generator) {
            return discCacheFileNameGenerator(generator);
        }

        /** The options of a display that names none. */
        public Builder defaultDisplayImageOptions(DisplayImageOptions options) {
            mDefaultOptions = options;
            return this;
        }

        public Builder discCache(TotalSizeLimitedDiscCache discCache) {
            mDiscCache = discCache;
            return this;
        }

        /** This loader writes no debug log. */
        public Builder writeDebugLogs() {
            return this;
        }

        public ImageLoaderConfiguration build() {
            return new ImageLoaderConfiguration(this);
        }
    }
}
