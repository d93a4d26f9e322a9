package com.nd.contentService;

import android.widget.ImageView;

import com.nd.contentService.utils.ContentServiceCircleProcessor;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Stand-in for the content-service SDK's avatar helper: the address of a user's avatar and the
 * image options avatars are shown with (round or plain, a placeholder while loading and on
 * failure, cached in memory and on disc).
 */
public final class ContentServiceAvatarManager {
    private ContentServiceAvatarManager() {
    }

    public static DisplayImageOptions getDisplayOptions(boolean circle, int defaultResId) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultResId)
                .showImageForEmptyUri(defaultResId)
                .showImageOnFail(defaultResId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .preProcessor(circle ? new ContentServiceCircleProcessor() : null)
                .build();
    }

    /** Shows the user's avatar in the view, round (nothing when the user has none). */
    public static void displayAvatar(long uid, ImageView view) {
        ImageLoader.getInstance().displayImage(getDisplayUri(uid, CsManager.CS_FILE_SIZE.SIZE_80), view,
                getDisplayOptions(true, 0));
    }

    public static String getDisplayUri(long uid, CsManager.CS_FILE_SIZE size) {
        return CsManager.getAvatarUrl(uid, size);
    }
}
