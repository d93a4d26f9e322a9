/*
 * Fetches and shows user avatars through the global Universal Image Loader singleton and the
 * content service avatar helpers. It builds each image address from a user id in one of two ways:
 * by hand from the content service download host, or through the avatar manager. It picks display
 * options with a default drawable, then either hands a bitmap to a listener or binds it to an
 * ImageView. The global loader must be initialised, for instance through initImageLoader or
 * configure, before any load, because the other methods go straight to ImageLoader.getInstance().
 */
package com.nd.module_birthdaywishes.common.utils.image;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.module_birthdaywishes.R;
import com.nd.module_birthdaywishes.common.utils.image.config.ImageLoaderConfig;
import com.nd.module_birthdaywishes.model.BirthdayWishesAvatar;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.List;

public final class BirthdayImageLoader {
    private static final String TAG = BirthdayImageLoader.class.getName();

    /**
     * Holder idiom: the instance is built on the first call to getInstance, and class
     * initialisation makes sure only one is created even if the first calls happen at the same
     * time.
     */
    private static class InstanceHolder {
        private static final BirthdayImageLoader INSTANCE = new BirthdayImageLoader();

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static BirthdayImageLoader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private BirthdayImageLoader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Both option builders delegate to the avatar manager and differ only in the boolean they
     * pass. defaultResId is forwarded as the fallback drawable.
     */
    public DisplayImageOptions getCircleDisplayOptions(int defaultResId) {
        DisplayImageOptions options = ContentServiceAvatarManager.getDisplayOptions(true, defaultResId);
        return options;
    }

    public DisplayImageOptions getPlainDisplayOptions(int defaultResId) {
        DisplayImageOptions options = ContentServiceAvatarManager.getDisplayOptions(false, defaultResId);
        return options;
    }

    /**
     * A slash is added only when the host prefix lacks one. For uid 42 the result is the prefix,
     * one slash, then static/cscommon/avatar/42/42_photo_f1.jpg?size=320. The uid is inserted
     * without any check, unlike in getAvatarUri.
     */
    public String buildAvatarUrl(String uid) {
        StringBuilder urlBuilder = new StringBuilder(CsManager.getCsDownPreHost());
        if (!urlBuilder.toString().endsWith("/")) {
            urlBuilder.append("/");
        }
        urlBuilder.append("static/cscommon/avatar/")
                .append(uid)
                .append("/")
                .append(uid)
                .append("_photo_f1.jpg?size=320");

        return urlBuilder.toString();
    }

    /**
     * Long.parseLong throws NumberFormatException for null, empty or non-numeric ids. The avatar
     * helpers below catch it, log it and load nothing.
     */
    public String getAvatarUri(String uid) throws NumberFormatException {
        String uri = ContentServiceAvatarManager.getDisplayUri(Long.parseLong(uid), CsManager.CS_FILE_SIZE.SIZE_320);
        return uri;
    }

    /**
     * Initialises only when the global loader is not yet set up, so a config passed after that is
     * ignored. A null config falls back to the module's ImageLoaderConfig.
     */
    public ImageLoader initImageLoader(Context context, ImageLoaderInitializer imageLoaderConfig) {
        if (!ImageLoader.getInstance().isInited()) {
            if (imageLoaderConfig == null) {
                imageLoaderConfig = new ImageLoaderConfig();
            }

            imageLoaderConfig.init(context);
        }

        return ImageLoader.getInstance();
    }

    /**
     * Same initialisation as initImageLoader, but returns this so calls can be chained.
     */
    public BirthdayImageLoader configure(Context context, ImageLoaderInitializer imageLoaderConfig) {
        initImageLoader(context, imageLoaderConfig);
        return this;
    }

    public void loadAvatar(String uid, ImageLoadingListener listener) {
        DisplayImageOptions options = getPlainDisplayOptions(R.drawable.birthdaywishes_default_usershow);
        String url = buildAvatarUrl(uid);
        // loadImage delivers the bitmap to the listener without binding it to any view.
        ImageLoader.getInstance().loadImage(url, options, listener);
    }

    public void loadUserAvatar(String uid, ImageLoadingListener listener) {
        try {
            DisplayImageOptions options = getPlainDisplayOptions(R.drawable.birthdaywishes_default_usershow);
            String url = getAvatarUri(uid);
            ImageLoader.getInstance().loadImage(url, options, listener);
        } catch (NumberFormatException e) {
            Log.e(TAG, "loadUserAvatar: ", e);
        }
    }

    public void displayImage(String imageUri, ImageAware imageAware, DisplayImageOptions options, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(imageUri, imageAware, options, listener);
    }

    public void cancelDisplay(ImageAware imageAware) {
        ImageLoader.getInstance().cancelDisplayTask(imageAware);
    }

    /**
     * The string is handed to the loader as the image URI unchanged. The same neutral picture
     * shows while loading, for an empty URI and on failure. Results are cached both in memory and
     * on disk.
     */
    public void displayAvatar(ImageView imageView, String userId) {

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.general_picture_normal)
                .showImageForEmptyUri(R.drawable.general_picture_normal)
                .showImageOnFail(R.drawable.general_picture_normal)
                .considerExifParams(true)
                .resetViewBeforeLoading(false)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        ImageViewAware imageViewAware = new ImageViewAware(imageView);
        this.displayImage(userId,imageViewAware, options, null);
    }

    public void displayCircleAvatar(String uid, ImageView imageView) {
        try {
            DisplayImageOptions options = getCircleDisplayOptions(R.drawable.contentservice_ic_circle_default);
            String imageUri = getAvatarUri(uid);

            ImageViewAware imageViewAware = new ImageViewAware(imageView);

            displayImage(imageUri, imageViewAware, options, null);
        } catch (NumberFormatException e) {
            Log.e("BirthdayImageLoader", e.toString());
        }
    }

    /**
     * Works like displayCircleAvatar, but the caller chooses the fallback drawable.
     */
    public void displayAvatarWithPlaceholder(String uid, ImageView imageView, int placeholderResId) {
        try {
            DisplayImageOptions options = getCircleDisplayOptions(placeholderResId);
            String imageUri = getAvatarUri(uid);

            ImageViewAware imageViewAware = new ImageViewAware(imageView);


            displayImage(imageUri, imageViewAware, options, null);
        } catch (NumberFormatException e) {
            Log.e("BirthdayImageLoader", e.toString());
        }
    }

    public void deleteCachedAvatars(List<BirthdayWishesAvatar> deleteList) {
        for (BirthdayWishesAvatar birthdayWishesAvatar : deleteList) {
            // The disk cache is keyed by the URL string that was loaded, so avatar_url must match
            // that address exactly for the file to be found.
            File imageFile = ImageLoader.getInstance().getDiskCache().get(birthdayWishesAvatar.getAvatar_url());
            if (imageFile.exists()) {
                Log.e(TAG,"imageFile exists : "+imageFile.exists()+"imageFile path : "+imageFile.getPath());
                imageFile.delete();
            }
        }
    }
}
