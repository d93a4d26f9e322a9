package com.nd.android.socialshare.sdk.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.nd.android.socialshare.sdk.utils.BitmapUtils;

/**
 * 分享的图片：网络地址、本地文件或应用内的图片资源
 */
public class UMImage implements UMediaObject {
    private final Context mContext;
    private String mUrl;
    private int mResId;

    public UMImage(Context context, int resId) {
        mContext = context.getApplicationContext();
        mResId = resId;
    }

    public UMImage(Context context, String url) {
        mContext = context.getApplicationContext();
        mUrl = url;
    }

    @Override
    public boolean isMultiMedia() {
        return true;
    }

    /**
     * True for an http(s) image, which the platforms fetch themselves.
     */
    public boolean isUrlMedia() {
        return !TextUtils.isEmpty(mUrl) && (mUrl.startsWith("http://") || mUrl.startsWith("https://"));
    }

    public String getImageUrl() {
        return mUrl;
    }

    /**
     * The image as a local file: the given path, or a resource image written once to the
     * share cache. Null for a url image or a resource that is no bitmap.
     */
    public String toLocalFile() {
        if (isUrlMedia()) {
            return null;
        }
        if (!TextUtils.isEmpty(mUrl)) {
            return mUrl;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), mResId);
        return bitmap == null ? null : BitmapUtils.saveBitmap(bitmap, "res_" + mResId);
    }

    /**
     * A small picture of the image for a message card; null for a url image.
     */
    public Bitmap toThumb(int size) {
        String file = toLocalFile();
        Bitmap bitmap = file == null ? null : BitmapUtils.getBitmapFromFile(file);
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, size, size, true);
    }

    @Override
    public String toString() {
        return isUrlMedia() || !TextUtils.isEmpty(mUrl) ? mUrl : "res:" + mResId;
    }
}
