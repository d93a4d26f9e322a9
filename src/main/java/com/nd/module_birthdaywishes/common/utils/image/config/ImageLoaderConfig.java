/*
 * Configures the shared ImageLoader singleton, so every later ImageLoader.getInstance() call in
 * the app uses this setup.
 */
package com.nd.module_birthdaywishes.common.utils.image.config;

import android.content.Context;

import com.nd.module_birthdaywishes.common.utils.image.ImageLoaderInitializer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The image loader with its default settings.
 */
public class ImageLoaderConfig implements ImageLoaderInitializer {
    @Override
    public void init(Context context) {
        // A builder with no options set gives the library's own defaults for caches, threads and
        // decoding.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context).build());
    }
}
