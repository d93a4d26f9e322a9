/*
 * Writes a bitmap as a JPEG at quality 50 into an xybbm folder under external storage, names it by
 * the current time in milliseconds, and returns that path.
 */
package com.nd.sdp.android.module.bbm.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveFile {

	private static final String ALBUM_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/xybbm/";

	public static String saveFile(Bitmap bm) {
		File dirFile = new File(ALBUM_PATH);
		if (!dirFile.exists()) {
			dirFile.mkdir();
		}
		BufferedOutputStream bos = null;
		// Two saves in the same millisecond get the same file name, so the later one overwrites
		// the earlier.
		long time = System.currentTimeMillis();
		String path = ALBUM_PATH + "xybbm_" + time + ".jpg";
		File myCaptureFile = new File(path);
		try {
			bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// If the stream could not be opened, nothing is written but the path is still returned, so
		// the result alone does not show that the file exists.
		if (bos != null) {
			bm.compress(Bitmap.CompressFormat.JPEG, 50, bos);
			try {
				bos.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			if (bos != null)
				bos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return path;
	}
}
