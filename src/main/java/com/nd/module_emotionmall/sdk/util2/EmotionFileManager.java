/*
 * Builds, and creates on demand, the directories under the app's private files dir where emotion
 * packages live. The base path is emotion, then the optional subDir, then the cache key, with
 * installed and download folders beneath it. The lazily created single instance holds subDir, so
 * setSubDir has to be called before paths are requested if a per-app folder is wanted. Each path
 * request recreates missing directories and the .nomedia marker.
 */
package com.nd.module_emotionmall.sdk.util2;

import android.text.TextUtils;

import com.nd.module_emotionmall.common.CacheKeyHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;
import java.io.IOException;

public final class EmotionFileManager {

	private static EmotionFileManager instance;
	private String subDir;//用来存放不同应用程序的表情包

	private EmotionFileManager() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static EmotionFileManager getInstance() {
		if (instance == null) {
			instance = new EmotionFileManager();
		}
		return instance;
	}

	/**
	 * 确保directory存在
	 */
	private static void ensureDirectory(String directory) {
		if (!TextUtils.isEmpty(directory)) {
			File dir = new File(directory);
			if (!dir.exists() || !dir.isDirectory()) {
				dir.mkdirs();
			}
		}
	}

	/**
	 * 获取已安装的表情包文件夹
	 */
	private String getInstalledDir() {
		String dir = getBaseDir() + File.separator + "installed";
		ensureDirectory(dir);
		return dir;
	}

	/**
	 * @return base directory to save emotion files
	 */
	private final String getBaseDir() {
		// For example, files dir /data/x/files, subDir "app1" and cache key "k" give
		// /data/x/files/emotion/app1/k. With an empty subDir the result is
		// /data/x/files/emotion/k.
		String dir = AppContextUtils.getContext().getFilesDir().getAbsolutePath()
				+ File.separator
				+ "emotion"
				+ (TextUtils.isEmpty(subDir) ? "" : File.separator + subDir) +
				File.separator + CacheKeyHelper.getCacheKey();
		ensureDirectory(dir);

		// 如果不存在.nomedia文件，创建一个，这样图库就不会扫描该目录下的图片
		File noMediaFile = new File(dir + "/.nomedia");
		if (!noMediaFile.exists() || noMediaFile.isDirectory()) {
			try {
				noMediaFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return dir;
	}

	/**
	 * @param directory
	 *            用来存放不同应用程序的表情包
	 */
	public void setSubDir(String directory) {
		this.subDir = directory;
	}

	/**
	 * @return 用来存放不同应用程序的表情包
	 */
	public String getSubDir() {
		return subDir;
	}
	
	/**
	 * @return path of a specify file located in installed path
	 */
	public String getInstalledFile(String fileName) {
		// A null or empty name returns null without touching the disk. Otherwise the installed
		// folder is created if needed, but the returned file path is not checked for existence.
		if (TextUtils.isEmpty(fileName)) {
			return null;
		}

		String path = getInstalledDir() + File.separator + fileName;
		return path;
	}

	public String getDownloadDir() {
		String dir = getBaseDir() + File.separator + "download";
		ensureDirectory(dir);
		return dir;
	}
}
