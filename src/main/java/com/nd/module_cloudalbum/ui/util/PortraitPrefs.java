/*
 * Reads and writes strings and booleans in one private preferences file,
 * cloudalbum_portrait_sp_file. Each method opens it through the application context, so any
 * Context argument reaches the same file.
 */
package com.nd.module_cloudalbum.ui.util;

import android.annotation.SuppressLint;
import android.content.Context;

@SuppressLint("CommitPrefEdits")
public class PortraitPrefs {
	public static String getPortraitString(Context context, String key, String def) {
		return context.getApplicationContext().getSharedPreferences(
				"cloudalbum_portrait_sp_file", Context.MODE_PRIVATE).
				getString(key, def);
	}
	
	public static boolean getPortraitBoolean(Context context, String key, boolean def) {
		return context.getApplicationContext().getSharedPreferences(
				"cloudalbum_portrait_sp_file", Context.MODE_PRIVATE).
				getBoolean(key, def);
	}
	
	/**
	 * commit writes to disk before returning, so both put methods block the calling thread until
	 * the write finishes.
	 */
	public static void putPortraitString(Context context, String key, String value) {
		context.getApplicationContext().getSharedPreferences(
				"cloudalbum_portrait_sp_file", Context.MODE_PRIVATE).
				edit().putString(key, value).commit();
	}
	
	public static void putPortraitBoolean(Context context, String key, boolean value){
		context.getApplicationContext().getSharedPreferences(
				"cloudalbum_portrait_sp_file", Context.MODE_PRIVATE).
				edit().putBoolean(key, value).commit();
	}
}
