/*
 * Wraps Universal Image Loader in a lazily created singleton so callers can show local files,
 * content-service entries (by dentry id) and plain URLs in ImageViews. Every display method first
 * calls checkConfig, which sets up the global ImageLoader once with a 4 MB LRU memory cache,
 * hash-code disk file names and last-in-first-out task order. It then passes the request to
 * ImageLoader.getInstance().displayImage. Default options are built once on first use and reused.
 * The options for local files are rebuilt on every call from the image's decoded bounds and kept
 * in a shared field. ImageSize maps fixed pixel sizes to ints.
 */
package com.nd.photomeet.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import com.nd.ent.EntUiUtil;
import com.nd.photomeet.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.util.HashMap;

/**
 * 加载图片工具类，封装图片加载步骤
 */
public final class ImageUtil {

    /**
     * 图片尺寸枚举类
     */
    public enum ImageSize {

        /**
         * 规格80
         */
        SIZE_80(80),
        /**
         * 规格120
         */
        SIZE_120(120),
        /**
         * 规格160
         */
        SIZE_160(160),
        /**
         * 规格240
         */
        SIZE_240(240),
        /**
         * 规格320
         */
        SIZE_320(320),
        /**
         * 规格480
         */
        SIZE_480(480),
        /**
         * 规格640
         */
        SIZE_640(640),
        /**
         * 规格960
         */
        SIZE_960(960);

        private int value;

        private ImageSize(int value) {
            this.value = value;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 获取图片尺寸带数值
         *
         * @return 返回图片尺寸整数
         */
        public int getValue() {
            return value;
        }

        @Override
        public String toString() {
            // Returns the bare number as text, so SIZE_240 prints as "240".
            return String.valueOf(value);
        }

    }

    private static final String TAG = "ImageUtil";

    // 单例实例
    private static ImageUtil sInatance;

    /**
     * Built and installed by checkConfig on its first call and non-null afterwards, which keeps
     * ImageLoader from being initialised twice from this class.
     */
    private ImageLoaderConfiguration mConfiguration; // 图片加载配置

    /**
     * Created lazily by getmDisplayImageOptions, then reused by both loadImageByDentryId overloads
     * and the listener-only loadImageByUrl.
     */
    private DisplayImageOptions mDisplayImageOptions; // 默认图片加载参数

    /**
     * Overwritten on every call of the three-argument displayFromSDCard, so it only holds the
     * options of the most recent local-file request.
     */
    private DisplayImageOptions mAlbumDisplayImageOptions; // 图片加载参数

    /**
     * Handed to the configuration as the disk cache naming scheme, so cached file names come from
     * the image URI's hash code.
     */
    private HashCodeFileNameGenerator mHashCodeFileNameGenerator
            = new HashCodeFileNameGenerator(); // 自定义文件名生成器

    /**
     * 控制构造函数，使ImageUtil类支持单例
     */
    private ImageUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Runs at the start of every public display method. The configuration is built on the
     * application context, so it does not hold the caller's context. It takes mDisplayImageOptions
     * as that field stands at the moment of this first call.
     */
    private void checkConfig(Context context) {

        if (null == mConfiguration) {

            mConfiguration = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                    .defaultDisplayImageOptions(mDisplayImageOptions)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .diskCacheFileNameGenerator(mHashCodeFileNameGenerator)
                    .memoryCache(new LRULimitedMemoryCache(4 * 1024 * 1024)) // 4M
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .build();

            // init sits inside the null check, so this class configures the ImageLoader singleton
            // exactly once.
            ImageLoader.getInstance().init(mConfiguration); // 初始化ImageLoader
        }
    }

    /**
     * Builds a new map with a single "range" entry on each call. The map goes as the last argument
     * of the five-argument displayImage used by both loadImageByDentryId overloads.
     */
    private HashMap getHttpHashMap() {
        HashMap map = new HashMap();
        map.put("range", "");
        return map;
    }

    /**
     * 返回类的一个实例（单例模式）
     *
     * @return 类的实例
     */
    public static synchronized ImageUtil getInstance() {

        // The method is synchronized, so two threads making the first call at the same time still
        // get one shared instance.
        if (null == sInatance) {
            sInatance = new ImageUtil();
        }

        return sInatance;
    }

    /**
     * Built once and then cached, with memory and disk caching on and RGB_565 decoding (2 bytes
     * per pixel instead of 4 for ARGB_8888). It adds a 64 MB total-size disc cache in the
     * individual cache directory "photo_meet", plus the loading and failure placeholders. The
     * context of the first call decides where that cache directory is.
     */
    private DisplayImageOptions getmDisplayImageOptions(Context context) {
        if (mDisplayImageOptions == null) {
            mDisplayImageOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .discCache(new TotalSizeLimitedDiscCache(StorageUtils
                            .getIndividualCacheDirectory(context, "photo_meet"),
                            64 * 1024 * 1024))
                    .showImageOnLoading(R.drawable.photomeet_loading_image_bg)
                    .showImageOnFail
                            (R.drawable.meet_succeed_picture_failure)
                    .build();
        }
        return mDisplayImageOptions;
    }

    /**
     * 加载sd卡图片资源
     *
     * @param context 上下文
     * @param path    sd卡中路径
     * @param imgView {@code ImageView}
     */
    public void displayFromSDCard(Context context, final String path,
                                  final ImageView imgView) {
        // The decode target is a square one third of the screen width on each side; for example, a
        // 1080 px wide screen gives 360 x 360.
        checkConfig(context);
        // 每次按当前图片的原始宽高重新生成加载参数
        int mWidth = EntUiUtil.getScreenWidth(context);
        // 读取sd卡中路径中图片的原始宽高
        BitmapFactory.Options srcOpts = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight from the file without allocating
        // pixels, which is all calculateInSampleSize reads.
        srcOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, srcOpts);
        srcOpts.inPreferredConfig = Bitmap.Config.RGB_565;
        // 计算图片应缩小的规格
        srcOpts.inSampleSize = UiUtil.calculateInSampleSize
                (srcOpts, mWidth / 3, mWidth / 3);
        // This flag must be reset before the options go to the loader; if it stayed true, a decode
        // with these options would yield only sizes and no bitmap.
        srcOpts.inJustDecodeBounds = false;
        // Replaces the shared album options for this request. Empty URI, loading and failure each
        // get a placeholder, and the computed sample size reaches the decoder through
        // decodingOptions.
        mAlbumDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.meet_succeed_picture_default)
                .showImageOnLoading(R.drawable.meet_succeed_picture_default)
                .showImageOnFail(R.drawable.meet_succeed_picture_failure)
                .decodingOptions(srcOpts)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().displayImage("file://" + path, imgView,
                mAlbumDisplayImageOptions);

    }

    /**
     * This variant skips the bounds probe and uses the caller's options exactly as given;
     * checkConfig still runs first.
     */
    public void displayFromSDCard(Context context, final String path,
                                  final ImageView imgView,
                                  DisplayImageOptions options) {
        checkConfig(context);
        ImageLoader.getInstance().displayImage("file://" + path, imgView,
                options);

    }

    /**
     * 根据dentryId加载图片资源
     *
     * @param context  上下文
     * @param img      资源所在{@code ImageView}
     * @param dentryid 资源的dentryId
     * @param cssize   图片资源规格
     */
    public void loadImageByDentryId(Context context, ImageView img, String dentryid,
                                    CsManager.CS_FILE_SIZE cssize) {
        checkConfig(context);
        // CsManager builds the download URL from the dentry id and the requested size, and the URL
        // is logged at debug level before loading.
        String url = CsManager.getDownCsUrlByRangeDen(dentryid, cssize);
        Log.d(TAG, "url is " + url);
        // Uses the cached default options and no listener; the next overload is the same except
        // that it forwards a listener.
        ImageLoader.getInstance().displayImage(url, img, getmDisplayImageOptions(context),
                null, getHttpHashMap());
    }

    /**
     * 根据dentryId加载图片资源
     *
     * @param context  上下文
     * @param img      {@code ImageView}
     * @param dentryid 资源的dentryId
     * @param cssize   图片资源规格
     */
    public void loadImageByDentryId(Context context, ImageView img, String dentryid,
                                    CsManager.CS_FILE_SIZE cssize, ImageLoadingListener listener) {

        checkConfig(context);
        String url = CsManager.getDownCsUrlByRangeDen(dentryid, cssize);
        Log.d(TAG, "url is " + url);
        ImageLoader.getInstance().displayImage(url, img, getmDisplayImageOptions(context),
                listener, getHttpHashMap());
    }

    /**
     * 根据URL加载图片资源
     *
     * @param context        上下文
     * @param imageView      {@code ImageView}
     * @param url            资源地址
     * @param displayOptions {@link com.nostra13.universalimageloader.core.DisplayImageOptions}
     */
    public void loadImageByUrl(Context context, ImageView imageView, String url, DisplayImageOptions displayOptions) {

        checkConfig(context);

        // Displays with exactly the caller's options and no listener or extra map.
        ImageLoader.getInstance().displayImage(url, imageView, displayOptions);
    }

    /**
     * 异步加载图片资源
     *
     * @param context         上下文
     * @param img             资源所在{@code ImageView}
     * @param url             资源地址
     * @param imgOptions      加载参数
     * @param loadingListener {@link com.nostra13.universalimageloader.core.listener.ImageLoadingListener}
     */
    public void loadImageByUrl(Context context, ImageView img, String url,
                               DisplayImageOptions imgOptions,
                               com.nostra13.universalimageloader
                                       .core
                                       .listener
                                       .ImageLoadingListener loadingListener) {

        checkConfig(context);

        // The listener type here comes from the loader's listener package, not the assist-package
        // ImageLoadingListener imported above and taken by loadImageByDentryId.
        ImageLoader.getInstance().displayImage(url, img, imgOptions, loadingListener);

    }

    /**
     * 异步加载图片资源(使用默认参数)
     *
     * @param context         上下文
     * @param img             资源所在{@code ImageView}
     * @param url             资源地址
     * @param loadingListener {@link com.nostra13.universalimageloader.core.listener.ImageLoadingListener}
     */
    public void loadImageByUrl(Context context, ImageView img, String url,
                               com.nostra13.universalimageloader.core.listener.ImageLoadingListener loadingListener) {

        checkConfig(context);

        // Same as the previous overload but with the cached default options from
        // getmDisplayImageOptions.
        ImageLoader.getInstance().displayImage(url, img, getmDisplayImageOptions(context),
                loadingListener);

    }


}
