/*
 * Loads remote file images into ImageViews through Universal Image Loader, using a singleton
 * created lazily. Each of the three display methods turns a file id and size into a download URL
 * through CsManager and shows it with its own option set. On failure it reloads a local
 * placeholder drawable with the same options. The three option sets differ only in their
 * placeholder drawable, and all share one disc cache with a size limit, built on first use.
 * Runtime exceptions thrown while a load is started are logged and swallowed, so callers never see
 * them.
 */
package com.nd.android.voteui.utils;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.voteui.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class ImageUtil {

    private DisplayImageOptions cacheOptions;
    private DisplayImageOptions cacheOptionsForHeader;
    private DisplayImageOptions cacheOptionsForVoteItem;
    /**
     * Shared by every option set, so all three kinds of image count against one total size limit.
     */
    private TotalSizeLimitedDiscCache discCache;

    private ImageUtil() {

    }

    private File getCacheImageFilePath() {
        return StorageUtils.getIndividualCacheDirectory(
                AppFactory.instance().getApplicationContext(), "vote");
    }

    private TotalSizeLimitedDiscCache getDiscCache() {
        if (discCache == null) {
            // Limit is 128 × 1024 × 1024 = 134,217,728 bytes, held in the app's individual cache
            // directory named vote.
            discCache = new TotalSizeLimitedDiscCache(getCacheImageFilePath(), 128 * 1024 * 1024);
        }
        return discCache;
    }

    private DisplayImageOptions getCacheOpt() {
        if (cacheOptions == null) {
            // The same drawable is shown while loading, for an empty URI and on failure. Images
            // are cached in memory and on the shared disc cache, with expiry checking turned on.
            cacheOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.vote_local_image_default)
                    .showImageForEmptyUri(R.drawable.vote_local_image_default)
                    .showImageOnFail(R.drawable.vote_local_image_default)
                    .cacheInMemory(true).cacheOnDisk(true)
                    .discCache(getDiscCache())
                    .setNeedCheckExpired(true)
                    .build();
        }

        return cacheOptions;
    }

    private DisplayImageOptions getCacheOptForHeader() {
        if (cacheOptionsForHeader == null) {
            cacheOptionsForHeader = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.vote_local_image_default_for_header)
                    .showImageForEmptyUri(R.drawable.vote_local_image_default_for_header)
                    .showImageOnFail(R.drawable.vote_local_image_default_for_header)
                    .cacheInMemory(true).cacheOnDisk(true)
                    .discCache(getDiscCache())
                    .setNeedCheckExpired(true)
                    .build();
        }

        return cacheOptionsForHeader;
    }

    private DisplayImageOptions getCacheOptForVoteItem() {
        if (cacheOptionsForVoteItem == null) {
            cacheOptionsForVoteItem = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.vote_local_image_default_for_vote_item)
                    .showImageForEmptyUri(R.drawable.vote_local_image_default_for_vote_item)
                    .showImageOnFail(R.drawable.vote_local_image_default_for_vote_item)
                    .cacheInMemory(true).cacheOnDisk(true)
                    .discCache(getDiscCache())
                    .setNeedCheckExpired(true)
                    .build();
        }

        return cacheOptionsForVoteItem;
    }

    /**
     * Created on the first getInstance call and kept from then on; the option and cache fields
     * above fill in lazily on this one instance.
     */
    private static ImageUtil instance = null;

    public static ImageUtil getInstance() {
        if (instance == null) {
            instance = new ImageUtil();
        }

        return instance;
    }

    /**
     * Uses the default placeholder options; the list adapter calls it for row covers with
     * SIZE_120.
     */
    public void displayIcon(final ImageView targeImageView, final String fileId, CsManager.CS_FILE_SIZE size) {
        try {
            // Built inside the try, so a RuntimeException from building the URL is logged below
            // rather than thrown to the caller.
            final String uri = CsManager.getDownCsUrlByRangeDen(fileId, size);
            if (cacheOptions==null){
                cacheOptions = getCacheOpt();
            }
            final String defaultDisplayUri = "drawable://" + R.drawable.vote_local_image_default;

            ImageLoader.getInstance().displayImage(uri, targeImageView, cacheOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    //注：使用ImageLoader.getInstance().displayImage重新加载默认图
                    if (uri.equals(imageUri) && view != null && view instanceof ImageView) {
                        // The URI check limits the fallback to a failure of this request's own
                        // URL. The placeholder load passes no listener, so a failure there cannot
                        // start another fallback.
                        ImageLoader.getInstance().displayImage(defaultDisplayUri, (ImageView)view, cacheOptions);
                    }
                }

                @Override
                public void onLoadingProgress(long current, long total) {

                }

                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }
            });
        } catch (RuntimeException e) {
            Log.e("ERROR", e.toString(), e);
        }
    }

    /**
     * Same flow as displayIcon, using the header placeholder and its option set.
     */
    public void displayIconForHeader(final ImageView gImageView, final String fileId, CsManager.CS_FILE_SIZE size) {
        try {
            final String uri = CsManager.getDownCsUrlByRangeDen(fileId, size);
            if (cacheOptionsForHeader ==null){
                cacheOptionsForHeader = getCacheOptForHeader();
            }
            final String defaultDisplayUri = "drawable://" + R.drawable.vote_local_image_default_for_header;

            ImageLoader.getInstance().displayImage(uri, gImageView, cacheOptionsForHeader, new ImageLoadingListener() {
                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    //注：使用ImageLoader.getInstance().displayImage重新加载默认图
                    if (uri.equals(imageUri) && view != null && view instanceof ImageView) {
                        // Reloads the header placeholder with the header options, so the fallback
                        // matches the image shown while loading.
                        ImageLoader.getInstance().displayImage(defaultDisplayUri, (ImageView)view, cacheOptionsForHeader);
                    }
                }

                @Override
                public void onLoadingProgress(long current, long total) {

                }

                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }
            });
        } catch (RuntimeException e) {
            Log.e("ERROR", e.toString(), e);
        }
    }

    /**
     * Same flow as displayIcon, using the vote-item placeholder and its option set.
     */
    public void displayIconForVoteItem(final ImageView gImageView, final String fileId, CsManager.CS_FILE_SIZE size) {
        try {
            final String uri = CsManager.getDownCsUrlByRangeDen(fileId, size);
            if (cacheOptionsForVoteItem ==null){
                cacheOptionsForVoteItem = getCacheOptForVoteItem();
            }
            final String defaultDisplayUri = "drawable://" + R.drawable.vote_local_image_default_for_vote_item;

            ImageLoader.getInstance().displayImage(uri, gImageView, cacheOptionsForVoteItem, new ImageLoadingListener() {
                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    //注：使用ImageLoader.getInstance().displayImage重新加载默认图
                    if (uri.equals(imageUri) && view != null && view instanceof ImageView) {
                        ImageLoader.getInstance().displayImage(defaultDisplayUri, (ImageView)view, cacheOptionsForVoteItem);
                    }
                }

                @Override
                public void onLoadingProgress(long current, long total) {

                }

                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }
            });
        } catch (RuntimeException e) {
            Log.e("ERROR", e.toString(), e);
        }
    }
}
