/*
 * Forwards an emotion as an IM image message. forwardEmotion resolves the smiley to a URI, loads
 * the bitmap synchronously to get its size, and reads the format and byte length from the local
 * file or the image loader's disk cache. It packs these into a one-element JSON array and fires
 * the forward event with that JSON under the "message" key. The enum's single constant serves as
 * the shared instance.
 */
package com.nd.module_emotionmall.sdk.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.nd.module_emotionmall.common.FileTypeHelper;
import com.nd.module_emotionmall.sdk.helper.EmotionErrorFormatter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public enum EmotionForwardHelper {
    INSTANCE;
    
    private static final String EVENT_IM_MESSAGE_FORWARD = "event_ims_message_forward";
    private static final String KEY_MESSAGE_JSON = "message";

    EmotionForwardHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public void forwardEmotion(Context context, String smiley) {
        String smileyUri = EmotionErrorFormatter.getSmileyUri(context, smiley);
        // loadImageSync blocks the calling thread until the image is decoded or fails. A null
        // bitmap keeps width and height at 0.
        Bitmap bitmap = ImageLoader.getInstance().loadImageSync(smileyUri);
        int width = 0;
        int height = 0;
        String format = "";
        long size = 0l;
        
        if (bitmap != null) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }
        
        if (smileyUri.startsWith("file://")) {
            File file = new File(smileyUri.replace("file://", ""));
            format = FileTypeHelper.getFileFormat(smileyUri.replace("file://", ""));
            if (TextUtils.isEmpty(format)) {
                format = "gif"; 
            }
            size = file.length();
        } else {
            // Other URIs are looked up in the loader's disk cache. If the image is not cached, the
            // format stays empty and the size stays 0, and the message still goes out with an
            // empty mime.
            File file = DiskCacheUtils.findInCache(smileyUri, ImageLoader.getInstance().getDiskCache());
            if (file != null && file.exists()) {
                format = FileTypeHelper.getFileFormat(file.getAbsolutePath());
                if (TextUtils.isEmpty(format)) {
                    format = "gif"; 
                }
                size = file.length();
            }
        }
        JSONArray jsonResultArray = new JSONArray();
        try {
            JSONObject jsonImage = new JSONObject();
            jsonImage.put("smiley", smiley);
            JSONObject jsonContent = new JSONObject();
            jsonContent.put("image", jsonImage);
            jsonContent.put("mime", format);
            jsonContent.put("width", width);
            jsonContent.put("height", height);
            jsonContent.put("size", size);

            // The resulting element has the shape
            // {"content":{"image":{"smiley":...},"mime":...,"width":...,"height":...,"size":...},"content_type":"IMAGE"}.
            JSONObject jsonMessage = new JSONObject();
            jsonMessage.put("content", jsonContent);
            jsonMessage.put("content_type", "IMAGE");
            jsonResultArray.put(jsonMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Even when a JSONException leaves the array empty, its string "[]" is not empty, so the
        // event is still triggered.
        String resultString = jsonResultArray.toString();
        if (!TextUtils.isEmpty(resultString)) {
            MapScriptable<String, Object> map = new MapScriptable<>();
            map.put(KEY_MESSAGE_JSON, resultString);
            AppFactory.instance().triggerEvent(context,
                    EVENT_IM_MESSAGE_FORWARD, map);
        }
    }
}
