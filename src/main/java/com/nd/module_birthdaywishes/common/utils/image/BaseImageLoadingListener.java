package com.nd.module_birthdaywishes.common.utils.image;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

/**
 * A listener that ignores every step; subclasses take the ones they need.
 */
public class BaseImageLoadingListener extends SimpleImageLoadingListener {
}
