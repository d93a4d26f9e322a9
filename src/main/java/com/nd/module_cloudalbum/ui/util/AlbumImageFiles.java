/*
 * Saves remote album images to local storage and manages the folders they go into. Each save
 * method passes the URL through ImageUrlHelper.toImageUrl and loads it with the shared
 * ImageLoader. It then copies the loader's disk-cache file when one exists, keeping a .gif
 * extension for GIFs, or else writes the decoded bitmap as JPEG. getAlbumDir and getSubAlbumDir
 * cache their chosen folder in static fields, and the save methods ask them for the target folder
 * before writing. Saves into the main album also send a media-scan broadcast so the system gallery
 * lists the new file.
 */
package com.nd.module_cloudalbum.ui.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.nd.android.sdp.im.common.lib.Utils;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.task.SdkTaskExecutor;
import com.nd.module_cloudalbum.sdk.sync.storage.SyncImageSaver;
import com.nd.smartcan.appfactory.AppFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AlbumImageFiles {
	/**
	 * Set by getAlbumDir on the first call and never reset, so a later change in storage state
	 * does not move it.
	 */
	private static File albumDir;

	/**
	 * Synchronized so that concurrent first calls agree on one folder. With mounted external
	 * storage the folder is Cloudalbum under the storage root, created if absent. Otherwise it is
	 * a child named "_" of the app cache dir, which is not created here.
	 */
	public static synchronized File getAlbumDir() {

		if (albumDir == null) {
	        // Mounted, readable, writable
	        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
	            albumDir = new File(Environment.getExternalStorageDirectory().getPath() + "/Cloudalbum");
                    if (!albumDir.exists()) {
                        albumDir.mkdirs();
                    }
	        } else {
	        	albumDir = new File(AppFactory.instance().getApplicationContext().getCacheDir(),
	        			"_"); 
	        }
		}
		return albumDir;
	}
	
	/**
	 * Returns the text after the last dot of an existing file's name, or an empty string when the
	 * file is missing or has no usable dot. For example "a.b.jpg" gives "jpg", while "photo." and
	 * "photo" both give "".
	 */
	public static String getFileExtensionName(String filePath) {
		File file=new File(filePath);
		Log.e("getFileExtensionName","filePath="+filePath);
		if (!file.exists()) {
			return "";
		} else {
			String filenameString = file.getName();
			Log.e("getFileExtensionName","filename="+filenameString);
			String prefix = "";
			if((filenameString != null) && (filenameString.length() > 0)){
				int dot = filenameString.lastIndexOf('.');
				if ((dot >-1) && (dot < (filenameString.length() - 1))) {
					prefix = (filenameString.substring(dot + 1));
				}				
			}
			return prefix;
		}
	}



	/**
	 * 返回保存在相册中的文件路径
	 */
	public static String saveImageToAlbum(String name, String url) {
		File file = null;
		FileOutputStream fos = null;
		String path = null;
		try {
			File dir = AlbumImageFiles.getAlbumDir();
			if (!dir.exists()) {
				dir.mkdirs();
			}
			
		    // The URL is converted once, so the load and the disk-cache lookup below use the same
		    // string.
		    url = ImageUrlHelper.toImageUrl(url);
			
			// Blocks the calling thread until the loader returns the bitmap.
			Bitmap image = ImageLoader.getInstance().loadImageSync(url);
			
			// An empty name falls back to the current time in milliseconds, so the file becomes
			// that number plus its extension.
			if (TextUtils.isEmpty(name)) {
				name = String.valueOf(System.currentTimeMillis());
			}
			File imageFile = DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiskCache());
			
			// Copying the cached file keeps the original bytes, so GIF animation survives; only
			// when nothing is cached is the bitmap re-encoded as JPEG at quality 100.
			if (imageFile != null && imageFile.exists()) {
                String extName = Utils.isGifFile(imageFile.getAbsolutePath()) ? ".gif" : ".jpg";
				file = new File(dir, name + extName);
				Utils.copyfile(imageFile, file, true);
			} else {
				file = new File(dir, name + ".jpg");
				fos = new FileOutputStream(file);
				image.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
			}

			path = file.getAbsolutePath();

			return path;
		} catch (FileNotFoundException e) {
			Log.e("TAG", "Exception: ", e);
		} catch (IOException e) {
			Log.e("TAG", "Exception: ", e);
		} finally {
			try {
				if (fos != null) {
					fos.flush();
					fos.close();
				}
			} catch (IOException e) {
				Log.e("TAG", "Exception: ", e);
			}
		}
		// Reached only after an IOException, before path was assigned, so callers get null on
		// failure.
		return path;
	}
	
	public static String saveImageToAlbumSubDir(String subDir, String name, Image imageBean) {
		File file = null;
		FileOutputStream fos = null;
		String path = null;
		// An empty or null subDir or name returns null before anything is loaded.
		if (TextUtils.isEmpty(subDir) || TextUtils.isEmpty(name) || name == null) {
			return path;
		}
		String urlStr = imageBean.getSrc();
		try {
			// The folder comes from getSubAlbumDir, which may reuse its cached subAlbumDir.
			File dir = getSubAlbumDir(subDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			
		    urlStr = ImageUrlHelper.toImageUrl(urlStr);
			
			Bitmap image = ImageLoader.getInstance().loadImageSync(urlStr);
			
			if (TextUtils.isEmpty(name)) {
				name = String.valueOf(System.currentTimeMillis());
			}
			File imageFile = DiskCacheUtils.findInCache(urlStr, ImageLoader.getInstance().getDiskCache());
			
			if (imageFile != null && imageFile.exists()) {
                String extName = Utils.isGifFile(imageFile.getAbsolutePath()) ? ".gif" : ".jpg";
                file = new File(dir, name + extName);
				Utils.copyfile(imageFile, file, true);
			} else {
				file = new File(dir, name + ".jpg");
				fos = new FileOutputStream(file);
				image.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
			}
		} catch (IOException e) {
			Log.e("TAG", "Exception: ", e);
			return path;
		} finally {
			try {
				if (fos != null) {
					fos.flush();
					fos.close();
				}
			} catch (IOException e) {
				Log.e("TAG", "Exception: ", e);
			}
		}
		// On success the returned path comes from SyncImageSaver.save, given the external
		// Cloudalbum path with subDir and name joined directly. Its result, not the file written
		// above, decides what the caller sees.
		return SyncImageSaver.save(Environment.getExternalStorageDirectory().getPath() + "/Cloudalbum/" + subDir + name, imageBean).getAbsolutePath();
	}

	/**
	 * 递归删除文件夹
	 */
	public static void deleteRecursively(File file) {
		// Children go first because File.delete fails on a non-empty directory; individual delete
		// failures are ignored.
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			for (int i = 0; i < files.length; i++) {
				deleteRecursively(files[i]);
			}
		}
		file.delete();
	}

	/**
	 * Receives the outcome of saveImageAsync: at most one of the two methods per call, and neither
	 * when loading is cancelled.
	 */
	public interface SaveCallback {
		void onSuccess();
		void onFailure();
	}
	
	/**
	 * Unlike the synchronous savers, this returns at once; the file is written inside the loader's
	 * completion listener.
	 */
	public static void saveImageAsync(final String name, String urlStr,
									  final boolean showTip, final SaveCallback callback) {
	    final String imageUrlStr = ImageUrlHelper.toImageUrl(urlStr);
		ImageLoader.getInstance().loadImage(imageUrlStr, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				// With showTip set, the failure toast appears in addition to the callback.
				if (showTip) {
					ToastUtils.show(AppFactory.instance().getApplicationContext(), R.string.cloudalbum_save_image_failed);
				}
				if (callback != null) {
					callback.onFailure();
				}
			}

			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap image) {
				File file = null;
				FileOutputStream fos = null;
				boolean failure = false;
				try {
					File dir = AlbumImageFiles.getAlbumDir();
					if (!dir.exists()) {
						// Uses mkdir, so only the last folder level is created here.
						dir.mkdir();
					}
					String fileName = TextUtils.isEmpty(name) ? 
							String.valueOf(System.currentTimeMillis()) : name;
					File imageFile = DiskCacheUtils.findInCache(imageUrlStr, 
							ImageLoader.getInstance().getDiskCache());
					if (imageFile != null && imageFile.exists()) {
                        String extName = Utils.isGifFile(imageFile.getAbsolutePath()) ? ".gif" : ".jpg";
                        file = new File(dir, fileName + extName);
						Utils.copyfile(imageFile, file, true);
					} else {
						file = new File(dir, fileName + ".jpg");
						fos = new FileOutputStream(file);
						image.compress(Bitmap.CompressFormat.JPEG, 100, fos);
						
						fos.flush();
						fos.close();
					}

					// 将该图片添加到系统图库中
					Intent mediaScanIntent = new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					// The media-scan broadcast makes the system gallery index the new file.
					mediaScanIntent.setData(Uri.fromFile(file));
					AppFactory.instance().getApplicationContext().sendBroadcast(mediaScanIntent);
					// failure becomes true only once the file is written and the scan sent; the
					// check after finally treats false as a failed save.
					failure = true;
					if (callback != null) {
						callback.onSuccess();
					}

					if (showTip) {
						ToastUtils.show(AppFactory.instance().getApplicationContext(),
								String.format(AppFactory.instance().getApplicationContext()
                                        .getResources().getString(
										R.string.cloudalbum_photosave_tip), file.getAbsoluteFile()));
					}
				} catch (FileNotFoundException ex) {
					Log.e("TAG", "Exception: ", ex);
				} catch (IOException ex) {
					Log.e("TAG", "Exception: ", ex);
				} finally {
					try {
						if (fos != null) {
							fos.flush();
							fos.close();
						}
					} catch (IOException ex) {
						Log.e("TAG", "Exception: ", ex);
					}
				}
				if (!failure) {
					if (callback != null) {
						callback.onFailure();
					}
					if (showTip) {
						ToastUtils.show(AppFactory.instance().getApplicationContext(), 
								R.string.cloudalbum_save_image_failed);
					}
				}
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {

			}

			@Override
			public void onLoadingProgress(long current, long total) {

			}
		});
	}

	/**
	 * Synchronous save into the album folder that returns true unless an IOException occurred; it
	 * blocks on loadImageSync.
	 */
	public static boolean saveImageAndScan(final String name, String urlStr,
			final boolean showTip) {
		File file = null;
		FileOutputStream fos = null;
		boolean success = true;
        final Context context = AppFactory.instance().getApplicationContext();

		try {
			File dir = AlbumImageFiles.getAlbumDir();
			if (!dir.exists()) {
				dir.mkdirs();
			}
			final String imageUrlStr = ImageUrlHelper.toImageUrl(urlStr);
			Bitmap image = ImageLoader.getInstance().loadImageSync(imageUrlStr);
			String fileName = TextUtils.isEmpty(name) ? 
					String.valueOf(System.currentTimeMillis()) : name;
			File imageFile = DiskCacheUtils.findInCache(imageUrlStr, ImageLoader.getInstance().getDiskCache());

			if (imageFile != null && imageFile.exists()) {
                String extName = Utils.isGifFile(imageFile.getAbsolutePath()) ? ".gif" : ".jpg";
                file = new File(dir, fileName + extName);
				Utils.copyfile(imageFile, file, true);
			} else {
				file = new File(dir, fileName + ".jpg");
				fos = new FileOutputStream(file);

				image.compress(Bitmap.CompressFormat.JPEG, 100, fos);

				fos.flush();
				fos.close();
			}

			// 将该图片添加到系统图库中
			Intent mediaScanIntent = new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			mediaScanIntent.setData(Uri.fromFile(file));
			AppFactory.instance().getApplicationContext().sendBroadcast(mediaScanIntent);

			if (showTip) {
                final File savedFile = file;
                // The success toast is handed to SdkTaskExecutor instead of being shown from the
                // calling thread.
                SdkTaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(context,
                                String.format(context.getResources().getString(
                                        R.string.cloudalbum_photosave_tip), savedFile.getAbsoluteFile()));
                    }
                });
			}
		} catch (IOException ex) {
			Log.e("TAG", "Exception: ", ex);
			success = false;
		} finally {
			try {
				if (fos != null) {
					fos.flush();
					fos.close();
				}
			} catch (IOException ex) {
				Log.e("TAG", "Exception: ", ex);
			}
		}
		// The failure toast, by contrast, is shown directly from the calling thread.
		if (showTip && !success) {
			ToastUtils.show(AppFactory.instance().getApplicationContext(), R.string.cloudalbum_save_image_failed);
		}
        return success;
	}

	/**
	 * A null or empty path gives false without touching the file system.
	 */
	public static boolean fileExists(String path) {
		return !TextUtils.isEmpty(path) && (new File(path)).exists();
	}

	/**
	 * Kept until a call passes another subDir; without mounted storage it is the cache's "_"
	 * folder.
	 */
	private static volatile File subAlbumDir;
	/**
	 * When storage is not mounted, the cached "_" folder never ends with /Cloudalbum/subDir, so it
	 * is rebuilt on every call.
	 */
	public static File getSubAlbumDir(String subDir) {
		if (subAlbumDir == null || !subAlbumDir.getPath().endsWith("/Cloudalbum/" + subDir)) {
			// Mounted, readable, writable
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				subAlbumDir = new File(Environment.getExternalStorageDirectory().getPath() + "/Cloudalbum/" + subDir);  
				if (!subAlbumDir.exists()) {
					subAlbumDir.mkdirs();
				}
			} else {
				subAlbumDir = new File(AppFactory.instance().getApplicationContext().getCacheDir(),
						"_"); 
			}
		}
		return subAlbumDir;
	}

	public static void deleteSubAlbumDir(String subDir) {
		// Always builds the external-storage path, even when getSubAlbumDir fell back to the cache
		// folder, so this method never deletes that fallback.
		String path = Environment.getExternalStorageDirectory().getPath() + "/Cloudalbum/" + subDir;
		File file = new File(path);
		if (file.exists()) {
			deleteRecursively(file);
		}
	}
}
