package com.nostra13.universalimageloader.cache.disc.impl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Stand-in for the vendor-modified Universal Image Loader that the app calls (not served; the
 * served 1.9.5 lacks its members): one project-wide small loader, see ImageLoader. A folder of cached image files whose total size is kept under a limit by deleting the
 * least recently written files.
 */
public class TotalSizeLimitedDiscCache {
    private final File mDir;
    private final long mMaxSize;

    public TotalSizeLimitedDiscCache(File cacheDir, int maxSize) {
        this(cacheDir, (long) maxSize);
    }

    TotalSizeLimitedDiscCache(File cacheDir, long maxSize) {
        mDir = cacheDir;
        mMaxSize = maxSize;
    }

    /** Deletes every cached file. */
    public synchronized void clear() {
        File[] files = mDir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
    }

    /** The cached file of that name, or null. */
    public synchronized File get(String fileName) {
        File file = new File(mDir, fileName);
        return file.isFile() ? file : null;
    }

    public synchronized void put(String fileName, byte[] data) throws IOException {
        mDir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(mDir, fileName))) {
            out.write(data);
        }
        File[] files = mDir.listFiles();
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (int i = 0; total > mMaxSize && i < files.length - 1; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }
}
