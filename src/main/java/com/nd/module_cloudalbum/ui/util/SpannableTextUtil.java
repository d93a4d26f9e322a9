/*
 * Builds text from a format string resource with one integer argument, then rescales that number
 * inside the text.
 */
package com.nd.module_cloudalbum.ui.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import java.util.Locale;

/**
 * 
 * <p>Description:文字类转换辅助类</p>
 */
public class SpannableTextUtil {

	/**
	 * 
	 * 处理SpannableStringBuilder 中 某一段区间内的文字 比例
	 *<p>keyString 需要被处理的字段</p>
	 *<p>fullText，原始文字内容</p>
	 *<p>proportion，文字比例</p>
	 */
	public static SpannableStringBuilder buildRelativeSizeText(Context context,
																int intResId, int defValue,
																float propotion) {
		String format = "%d";
		Locale loc = context.getResources().getConfiguration().locale;

		// The number is formatted with the device locale so it matches how getString rendered it.
		// For example, defValue 5 in "Only 5 left" gives s = 5 and e = 6.
		String keyString = String.format(loc, format, defValue);
		String fullText = context.getString(intResId, defValue);
		SpannableStringBuilder wholeStringBuilder = new SpannableStringBuilder(
				fullText);
		final int s = fullText.indexOf(keyString);
		final int e = s + keyString.length();
		// When the number is not found, s is -1 and the text is returned without a span.
		if (s >= 0 && e <= fullText.length()) {
			wholeStringBuilder.setSpan(new RelativeSizeSpan(propotion), s, e,
					Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		} 
		
		return wholeStringBuilder;        
	}
	
}
