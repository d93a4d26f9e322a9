/*
 * Static helpers for sharing: lazily built ImageLoader display options (default, and with
 * ContentServiceCircleProcessor pre-processing), share text composed to fit the TextLengthUtils
 * limit, analytics events, opening the SMS app, showing content-service images and opening the
 * login page. Both option sets are built once under the class lock, cached in static fields and
 * share the same store disk cache directory.
 */
package com.nd.android.socialshare.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nd.android.socialshare.R;
import com.nd.android.socialshare.ShareObject;
import com.nd.contentService.utils.ContentServiceCircleProcessor;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.util.Map;

import utils.EventAspect;

@SuppressWarnings({"rawtypes", "unchecked"})
public class ShareImageUtils {
	
	public ShareImageUtils(){
	    if (Boolean.FALSE) {
	        System.out.println(Hack.class);
	    }
	}
	private static DisplayImageOptions defaultOptions;
	
	private static DisplayImageOptions circleOptions;
	
	public static synchronized DisplayImageOptions getDefaultOptions(Context context) {
		// Built only on the first call; later calls ignore the context argument and return the
		// same object.
		if (null == defaultOptions) {
			// Disk cache is limited to 64 * 1024 * 1024 = 67108864 bytes in the store cache
			// directory.
			defaultOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.share_default_image)
			.showImageForEmptyUri(R.drawable.share_default_image)
			.showImageOnFail(R.drawable.share_default_image)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.imageScaleType(ImageScaleType.NONE_SAFE)
			.considerExifParams(true)
	        .discCache(new TotalSizeLimitedDiscCache(StorageUtils.getIndividualCacheDirectory(context, "store"), 64 * 1024 * 1024))
			.build();
		}

		return defaultOptions;
	}
	
	
	/**
	 * 组装分享文字。"[游戏名]描述... URL"
	 * 如果超过字数限制,则超出上限的字数不会显示。
	 */
	public static String buildShareText(ShareObject shareObject) {
		// Missing parts become empty strings, so the result is never null.
		String title = shareObject.getTitle();
		String url = shareObject.getTargetUrl();
		String description = shareObject.getContent();
		
		if(TextUtils.isEmpty(title))
			title = "";
		if(TextUtils.isEmpty(url))
			url = "";
		if(TextUtils.isEmpty(description))
			description = "";
		
		// Candidates in order: "[title]description url"; "[title]" with a shortened description
		// plus "..."; "title url"; a title prefix before " url"; finally a prefix of the url
		// alone.
		String shareText = url;
		
		if(TextLengthUtils.isWithinLimit(url)){
				if(TextLengthUtils.isWithinLimit(title + " "+ url)){
					if(TextLengthUtils.isWithinLimit("[" + title + "]" + " "+ url)){
						// 构建游戏名,描述
					    shareText = "[" + title + "]" + description + " "+ url;
					    if(!TextLengthUtils.isWithinLimit(shareText)){
					    	//超出限制， 注意构建时留出 点的空间	
					    	int idTxtLen = description.length();
					    	// Grows the description one character at a time and keeps the last
					    	// length that fits; e.g. if "[T]ab... u" fits but "[T]abc... u" does
					    	// not, the text is "[T]ab... u". If even one character overflows,
					    	// "title url" is used; if every prefix fits, the full description plus
					    	// "..." is kept.
					    	for(int i = 0; i< idTxtLen; i++) {
					    		//substring 向前累增 
					    		shareText = "[" + title + "]" + description.substring(0, i+1)+"..." + " "+ url;
					    		if(!TextLengthUtils.isWithinLimit(shareText)){	
					    			if (i==0) {
					    				shareText = title + " "+ url;
									} else {
										//substring 截取到合适长度
					    				shareText = "[" + title + "]" + description.substring(0, i) +"..." + " "+ url;
									}
						    		break;
						    	}
					    	}
					    }
				    }else{
				    	// 只取标题和url
				    	shareText = title + " "+ url;
				    }			
				}else{
					//失败,注意构建时留出点的空间	
					int titleLen = title.length();
					// When "title url" is too long: if even " url" overflows, the bare url stays;
					// otherwise the title grows one character at a time before " url", without
					// brackets or "...", and a first-character overflow leaves " url".
					boolean enable = TextLengthUtils.isWithinLimit(" "+ url);
					if (enable) {
						shareText = " "+ url;
						for(int i = 0; i< titleLen; i++) {
				    		//标题逐字累加，直到超出字数限制
				    		shareText = ""+ title.substring(0, i+1) +" "+ url;
				    		if(!TextLengthUtils.isWithinLimit(shareText)){	
				    			if (i==0) {
				    				shareText =" "+ url;
								} else {
									shareText = "" + title.substring(0, i) +" "+ url;
								}				    			
					    		break;
					    	}
						}
					}
				}
			
		}else{
			//失败， 只取url
			int index = TextLengthUtils.limitIndex(url);
			shareText = url.substring(0, index);					
		}
		return shareText;
	}
	
	public static void trackEvent(Context context, String eventid) {
		trackEvent(context, eventid, null);
	}
	
    public static void displayImage2(Context context, String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, ShareImageUtils.getCircleOptions(context));
    }
	

	/**
	 * 推送自定义事件
	 * @param context
	 * @param eventid
	 * @param data
	 */
	public static void trackEvent(final Context context, String eventid,
            Map data) {
		// Passes the raw data map to EventAspect, then logs the event id under the caller
		// context's class name.
		utils.EventAspect.statisticsEvent(context, eventid, data);
		Logger.i(context.getClass().getSimpleName(), "发送自定义事件id：" + eventid);
	}	
	
	/**
	 * 进入短信分享
	 * @param context
	 */
	public static boolean sendSms(Context context,String recipient,String msg) {
		Intent intent;
		try {
			String smsTo;
			// Accepts a bare number or one already prefixed with smsto:; a null recipient or a
			// missing SMS handler throws inside the try, and the method returns false.
			if (!recipient.startsWith("smsto:"))
				smsTo = "smsto:" + recipient;
			else
				smsTo = recipient;
			intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(smsTo));
			// sms_body pre-fills the message text.
			intent.putExtra("sms_body", msg);
			context.startActivity(intent);
			return true;
		} catch (Exception e) {
		}
		return false;
	}
	
	public static synchronized DisplayImageOptions getCircleOptions(Context context) {
		if (null == circleOptions) {
			// Same settings as the default options plus the circle pre-processor; cached
			// separately from the default options.
			circleOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.share_default_image)
			.showImageForEmptyUri(R.drawable.share_default_image)
			.showImageOnFail(R.drawable.share_default_image)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.imageScaleType(ImageScaleType.NONE_SAFE)
			.considerExifParams(true)
			.preProcessor(new ContentServiceCircleProcessor())
	        .discCache(new TotalSizeLimitedDiscCache(StorageUtils.getIndividualCacheDirectory(context, "store"), 64 * 1024 * 1024))
			.build();
		}

		return circleOptions;
	}
	
	/**
	 * 展示圆形头像
	 * @param context
	 * @param dentryId
	 * @param imageView
	 */
	public static void displayCsImage(Context context, String dentryId, ImageView imageView) {
		// Resolves the dentry id to a download URL at SIZE_160 and displays it with the circle
		// options.
		String avatar = CsManager.getDownCsUrlByRangeDen(dentryId, CsManager.CS_FILE_SIZE.SIZE_160);
		displayImage2(context, avatar, imageView);
	}
    
	public static void goLogin(Context context) {
		AppFactory.instance().goPage(context, "cmp://com.nd.sdp.uc_component/login?open_guest_mode=fasle");
	}
}
