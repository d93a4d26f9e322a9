/*
 * Builds Universal Image Loader display settings for list images: memory cache only, no disc
 * cache, EXIF orientation applied, scaled to exact size, RGB_565 decoding and a 100 ms fade-in.
 * Each call builds a new options object. The overload that takes a drawable resource id also shows
 * that drawable while loading, for an empty URI and on failure.
 */
package com.nd.sdp.android.module.bbm.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class Options {

	public static DisplayImageOptions getListOptions() {
		DisplayImageOptions bubing = new DisplayImageOptions.Builder()
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(false) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED) // 设置图片以如何的编码方式显示
				.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型//
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.setNeedCheckExpired(true) // 是否检查url的过期性
				.resetViewBeforeLoading(false) // 是否重置ImageView
				.displayer(new FadeInBitmapDisplayer(100))
				.build();
		return bubing;
	}

	/**
	 * One resource id serves all three placeholders, so callers cannot set them apart; every other
	 * setting matches the no-argument version.
	 */
	public static DisplayImageOptions getListOptions(int pictureId) {
		DisplayImageOptions bubing = new DisplayImageOptions.Builder()
				.showImageOnLoading(pictureId) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(pictureId)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(pictureId) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(false) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED) // 设置图片以如何的编码方式显示
				.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型//
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.setNeedCheckExpired(true) // 是否检查url的过期性
				.resetViewBeforeLoading(false) // 是否重置ImageView
				.displayer(new FadeInBitmapDisplayer(100)).build();
		return bubing;
	}

}
