package com.nd.sdp.android.module.bbm.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class SimpleImageLoader {

	/**
	 * 加载图片 不用设置默认图片
	 * 
	 * @param imageView
	 *            图片引用
	 * @param url
	 *            图片路径
	 */
	public static void display(ImageView imageView, String url) {
		// A null or empty URL, or a null view, returns without touching the view, so it keeps
		// whatever image it already shows.
		if (url != null && !"".equals(url) && imageView != null) {
			ImageLoader.getInstance().displayImage(url, imageView, Options.getListOptions());
		}
	}

	/**
	 * 加载图片 需要设置默认图片
	 * 
	 * @param imageView
	 *            图片引用
	 * @param url
	 *            连接的URL
	 * @param pictureId
	 *            默认图片的资源ID
	 */
	public static void display(ImageView imageView, String url, int pictureId) {
		// The default picture is never shown for calls skipped by this check.
		if (url != null && !"".equals(url) && imageView != null) {
			ImageLoader.getInstance().displayImage(url, imageView,
					Options.getListOptions(pictureId));
		}
	}

	/**
	 * 清空磁盘缓存和内存缓存
	 */
	public static void clearMemoryCache() {
		ImageLoader.getInstance().clearDiskCache();
		ImageLoader.getInstance().clearMemoryCache();
	}

}
