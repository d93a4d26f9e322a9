/*
 * Null-tolerant wrappers over private SharedPreferences files. A null Context or an empty file
 * name makes the reads return the given default and the writes do nothing.
 */
package com.nd.module_cloudalbum.ui.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SharedPrefsHelper {

	private static SharedPreferences getSharedPreferences(Context context,String fileName)
	{
		if(context !=null && !TextUtils.isEmpty(fileName))
		{
			return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		}
		return null;
	}
	
	public static String getString2(Context context,String fileName,
			String key,String def)
	{
		// Looks up the preferences twice, once to test for null and once to read the value.
		return getSharedPreferences(context, fileName)==null?def:getSharedPreferences(context, fileName).getString(key, def);
	}
	
	public static boolean getBoolean2(Context context,String fileName,
			String key,boolean def)
	{
		return getSharedPreferences(context, fileName)==null?def:getSharedPreferences(context, fileName).getBoolean(key, def);
	}
	
	/**
	 * Returns null under the same conditions as getSharedPreferences, and both put methods check
	 * for that null before writing.
	 */
	private static SharedPreferences.Editor getEditor(Context context,String fileName)
	{
		if(context !=null && !TextUtils.isEmpty(fileName))
		{
			return getSharedPreferences(context, fileName).edit();
		}
		return null;
	}
	
	public static void putString(Context context,String fileName,
			String key,String value)
	{
		if(context !=null)
		{
			SharedPreferences.Editor editor = getEditor(context, fileName);
			if(editor !=null)
			{
				editor.putString(key, value);
				// commit writes synchronously, and its boolean result is ignored.
				editor.commit();
			}
		}
	}
	
	public static void putBoolean(Context context,String fileName,
			String key,boolean value)
	{
		if(context !=null)
		{
			SharedPreferences.Editor editor = getEditor(context, fileName);
			if(editor !=null)
			{
				editor.putBoolean(key, value);
				editor.commit();
			}
		}
	}
}
