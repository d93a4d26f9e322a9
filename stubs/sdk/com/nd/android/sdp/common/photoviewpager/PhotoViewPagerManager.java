package com.nd.android.sdp.common.photoviewpager;

import android.content.Context;
import android.content.Intent;

import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;

import java.util.ArrayList;

/** Stand-in for the vendor photo viewer's entry: opens the viewer on the pictures. */
public final class PhotoViewPagerManager {
    private PhotoViewPagerManager() {
    }

    public static void startView(Context context, ArrayList<PicInfo> pictures, PhotoViewOptions options) {
        context.startActivity(new Intent(context, PhotoViewPagerActivity.class)
                .putExtra(PhotoViewPagerActivity.PICTURES, pictures).putExtra(PhotoViewPagerActivity.OPTIONS, options));
    }
}
