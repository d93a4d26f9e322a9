/*
 * Loads each display on a worker thread through the disc and memory caches and posts the result to
 * the main thread, in place of Universal Image Loader's engine; where this stub acts otherwise
 * than that library is noted below.
 */
package com.nostra13.universalimageloader.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the vendor-modified Universal Image Loader that the app calls. It is not served
 * (the served 1.9.5 lacks TotalSizeLimitedDiscCache, DisplayImageOptions.Builder.discCache and
 * setNeedCheckExpired, ...), so the project has this one small loader: displayImage shows the
 * options' placeholder, loads the address (http(s), file://, drawable://, assets://) on a worker
 * thread through the memory and disc caches, and shows the image or the failure placeholder on the
 * main thread, telling the listener each step. A view reused for another address meanwhile keeps
 * its newer image.
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();
    /** Key of the view tag holding the address a view waits for (outside the app's ids). */
    private static final int TAG_URI = 0x7e000001;

    private static final DisplayImageOptions DEFAULT_OPTIONS = new DisplayImageOptions.Builder().cacheOnDisk(true).build();

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private volatile ImageLoaderConfiguration mConfig;
    private ThreadPoolExecutor mExecutor;

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public synchronized void init(final ImageLoaderConfiguration config) {
        if (mConfig != null) {
            return;
        }
        mConfig = config;
        BlockingQueue<Runnable> queue = config.order == QueueProcessingType.LIFO
                ? new LinkedBlockingDeque<Runnable>() {
                    @Override
                    public boolean offer(Runnable runnable) {
                        return offerFirst(runnable);
                    }
                } : new LinkedBlockingDeque<Runnable>();
        mExecutor = new ThreadPoolExecutor(config.threadPoolSize, config.threadPoolSize, 30, TimeUnit.SECONDS, queue, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "uil-load");
                thread.setPriority(config.threadPriority);
                thread.setDaemon(true);
                return thread;
            }
        });
        mExecutor.allowCoreThreadTimeOut(true);
    }

    /** Loads the image on the caller's thread (memory, then disc cache, then its address); null on failure. */
    public Bitmap loadImageSync(String uri) {
        // These options always cache in memory and on disc, whereas Universal Image Loader starts
        // from the configuration's default options; before init this throws NullPointerException
        // here, where the library throws IllegalStateException.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        Bitmap cached = mConfig.memoryCache.get(uri);
        try {
            return cached != null ? cached : load(uri, options, null);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public boolean isInited() {
        return mConfig != null;
    }

    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        displayImage(uri, imageView, options, null);
    }

    /** Like the four-argument form; the map holds extra request headers (an empty range), not sent here. */
    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options,
            ImageLoadingListener listener, HashMap<String, String> headers) {
        displayImage(uri, imageView, options, listener);
    }

    public void displayImage(final String uri, final ImageView imageView, DisplayImageOptions displayOptions,
            final ImageLoadingListener listener) {
        if (mConfig == null) {
            throw new IllegalStateException("ImageLoader must be init with configuration before using");
        }
        final DisplayImageOptions options = displayOptions != null ? displayOptions : mConfig.defaultOptions;
        imageView.setTag(TAG_URI, uri);
        if (listener != null) {
            listener.onLoadingStarted(uri, imageView);
        }
        if (TextUtils.isEmpty(uri)) {
            setImage(imageView, options.imageForEmptyUri);
            if (listener != null) {
                listener.onLoadingComplete(uri, imageView, null);
            }
            return;
        }
        // The memory cache is keyed by the address alone, whereas Universal Image Loader adds the
        // target size to the key, so one address keeps a single cached size here.
        Bitmap cached = options.cacheInMemory ? mConfig.memoryCache.get(uri) : null;
        if (cached != null) {
            imageView.setImageBitmap(cached);
            if (listener != null) {
                listener.onLoadingComplete(uri, imageView, cached);
            }
            return;
        }
        setImage(imageView, options.imageOnLoading);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Throwable failure = null;
                try {
                    bitmap = load(uri, options, listener);
                    if (bitmap == null) {
                        failure = new IOException("cannot decode " + uri);
                    }
                } catch (IOException | RuntimeException e) {
                    failure = e;
                }
                final Bitmap result = bitmap;
                final Throwable error = failure;
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!uri.equals(imageView.getTag(TAG_URI))) {
                            if (listener != null) {
                                listener.onLoadingCancelled(uri, imageView);
                            }
                        } else if (result != null) {
                            if (options.displayer != null) {
                                options.displayer.display(result, imageView);
                            } else {
                                imageView.setImageBitmap(result);
                            }
                            if (listener != null) {
                                listener.onLoadingComplete(uri, imageView, result);
                            }
                        } else {
                            setImage(imageView, options.imageOnFail);
                            if (listener != null) {
                                listener.onLoadingFailed(uri, imageView, new FailReason(error));
                            }
                        }
                    }
                });
            }
        });
    }

    public void displayImage(String uri, ImageAware imageAware, DisplayImageOptions options, ImageLoadingListener listener) {
        displayImage(uri, (ImageView) imageAware.getWrappedView(), options, listener);
    }

    /** Stops waiting for the view's image: a load under way no longer shows in it. */
    public void cancelDisplayTask(ImageAware imageAware) {
        imageAware.getWrappedView().setTag(TAG_URI, null);
    }

    /** Loads the image without showing it (into a view of its own); the listener hears the outcome. */
    public void loadImage(String uri, DisplayImageOptions options, ImageLoadingListener listener) {
        if (mConfig == null) {
            throw new IllegalStateException("ImageLoader must be init with configuration before using");
        }
        // The listener gets this throwaway ImageView as its view, whereas Universal Image Loader
        // loads into a view-less target and reports a null view.
        displayImage(uri, new ImageView(mConfig.context), options, listener);
    }

    /** Loads the image without a view, through the disc cache; the listener hears the outcome. */
    public void loadImage(String uri, ImageLoadingListener listener) {
        // Uses DEFAULT_OPTIONS (disc cache only) and ignores the configuration's default options,
        // which Universal Image Loader uses when no options are given.
        loadImage(uri, DEFAULT_OPTIONS, listener);
    }

    /** The disc cache of the configuration, seen by image address. */
    public DiskCache getDiskCache() {
        return new DiskCache() {
            @Override
            public File get(String imageUri) {
                String name = mConfig.fileNameGenerator.generate(imageUri);
                File file = mConfig.discCache.get(name);
                return file != null ? file : new File(StorageUtils.getIndividualCacheDirectory(mConfig.context, "uil-images"), name);
            }
        };
    }

    /** Forgets the view's pending display: its image, when it comes, is not shown. */
    public void cancelDisplayTask(ImageView imageView) {
        imageView.setTag(TAG_URI, null);
    }

    private Bitmap load(String uri, DisplayImageOptions options, final ImageLoadingListener listener) throws IOException {
        TotalSizeLimitedDiscCache disc = options.discCache != null ? options.discCache : mConfig.discCache;
        String fileName = mConfig.fileNameGenerator.generate(uri);
        File file = options.cacheOnDisk ? disc.get(fileName) : null;
        if (file != null && options.needCheckExpired
                && System.currentTimeMillis() - file.lastModified() > DisplayImageOptions.EXPIRY_MILLIS) {
            file = null;
        }
        Bitmap bitmap;
        if (uri.startsWith("drawable://")) {
            bitmap = BitmapFactory.decodeResource(mConfig.context.getResources(), Integer.parseInt(uri.substring(11)));
        } else {
            byte[] data = file != null ? read(new FileInputStream(file), -1, null) : fetch(uri, listener);
            if (file == null && options.cacheOnDisk && !uri.startsWith("file://") && !uri.startsWith("/")) {
                disc.put(fileName, data);
            }
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options.decodingOptions);
        }
        if (bitmap != null && options.preProcessor != null) {
            bitmap = options.preProcessor.process(bitmap);
        }
        if (bitmap != null && options.cacheInMemory) {
            mConfig.memoryCache.put(uri, bitmap);
        }
        return bitmap;
    }

    private byte[] fetch(String uri, ImageLoadingListener listener) throws IOException {
        if (uri.startsWith("file://") || uri.startsWith("/")) {
            File file = new File(uri.startsWith("file://") ? uri.substring(7) : uri);
            return read(new FileInputStream(file), file.length(), listener);
        }
        if (uri.startsWith("assets://")) {
            return read(mConfig.context.getAssets().open(uri.substring(9)), -1, listener);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        try {
            if (connection.getResponseCode() >= 300) {
                throw new IOException(uri + ": HTTP " + connection.getResponseCode());
            }
            return read(connection.getInputStream(), connection.getContentLength(), listener);
        } finally {
            connection.disconnect();
        }
    }

    private byte[] read(InputStream in, long total, final ImageLoadingListener listener) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[16384];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                if (listener != null) {
                    final long current = out.size();
                    final long max = total;
                    mMain.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLoadingProgress(current, max);
                        }
                    });
                }
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

    public void clearMemoryCache() {
        // Before init this and clearDiskCache do nothing here, whereas Universal Image Loader
        // throws IllegalStateException.
        if (mConfig != null) {
            mConfig.memoryCache.evictAll();
        }
    }

    public void clearDiskCache() {
        if (mConfig != null) {
            mConfig.discCache.clear();
        }
    }

    private static void setImage(ImageView imageView, int imageRes) {
        if (imageRes != 0) {
            imageView.setImageResource(imageRes);
        } else {
            imageView.setImageDrawable(null);
        }
    }

}
