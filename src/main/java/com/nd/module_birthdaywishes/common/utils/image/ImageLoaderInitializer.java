package com.nd.module_birthdaywishes.common.utils.image;

import android.content.Context;

/**
 * Sets up the image loader before its first use.
 */
public interface ImageLoaderInitializer {
    void init(Context context);
}
