/*
 * Plugs the module into the app factory: at startup it sets up image loading, then reads the
 * configured server host into Urls so that later requests target it. It also routes "cmp" page
 * URIs named "bbm" and "bbm_detail" to the list and detail activities. onInit stores the
 * component's property map in a static field for other classes. getPage only names the activity
 * for a URI, while goPage builds and starts the Intent itself, turning the URI's type and gid
 * parameters into extras.
 */
package com.nd.sdp.android.module.bbm.config;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.common.photoviewpager.iml.ImageLoaderIniter;
import com.nd.sdp.android.module.bbm.activity.BBMDetailActivity;
import com.nd.sdp.android.module.bbm.activity.MainActivity;
import com.nd.sdp.android.module.bbm.common.Urls;
import com.nd.sdp.android.module.bbm.utils.SimpleImageLoader;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class Component extends ComponentBase {
    /**
     * Property name looked up in this component's service configuration to find the server host.
     */
    private static final String HOST_KEY = "serverNet";
    public static HashMap<String, String> mPropertyMap;

    /**
     * Returns null for an empty key, and "" when the config manager or this component's service
     * bean is absent. Otherwise it returns the property value, which may itself be null or empty,
     * so callers check with TextUtils.isEmpty.
     */
    private String getServerUrl(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            IConfigBean cb = configManager.getServiceBean(getId());
            if (cb != null) {
                String url = cb.getProperty(key, null);
                // Urls' paths begin with "/", so the host is kept without a trailing one.
                if (!TextUtils.isEmpty(url) && url.endsWith("/")) {
                    url = url.substring(0, url.length() - 1);
                }
                return url;
            } else {
                Log.e("GuardComponent", "++++can not find the key:" + key);
            }
        }
        return "";
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // A null, "" or empty property value all leave SEVER_HOST at its default; only a non-empty
        // value replaces it.
        String host = getServerUrl(HOST_KEY);
        if (!TextUtils.isEmpty(host)) {
            Urls.SEVER_HOST = host;
        } else {
            Log.e("BBMComponent", "get server url error, the key is " + HOST_KEY);
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        // Any other protocol or page name yields null, so no page is offered for it.
        if (uri != null && uri.getProtocol().equals("cmp") &&
                "bbm".equals(uri.getPageName())) {
            return new PageWrapper(MainActivity.class.getName());
        } else if (uri != null && uri.getProtocol().equals("cmp") &&
                "bbm_detail".equals(uri.getPageName())) {
            return new PageWrapper(BBMDetailActivity.class.getName());
        }
        return null;
    }

    @Override
    public void goPage(Context context, PageUri uri) {

        if (uri != null && uri.getProtocol().equals("cmp") &&
                "bbm".equals(uri.getPageName())) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("showback", true);//是否显示返回按钮
            context.startActivity(intent);
        } else if (uri != null && uri.getProtocol().equals("cmp") &&
                "bbm_detail".equals(uri.getPageName())) {
            Intent intent = new Intent(context, BBMDetailActivity.class);
            Map<String, String> map = uri.getParam();
            if (map != null) {
                // The "type" parameter picks the mode extra: "1" maps to TPYE_SEEKHELP, "2" to
                // TPYE_NOTSKILL and "3" to TPYE_SKILL. Any other value, including a missing one,
                // returns without opening anything.
                String type = map.get("type");
                String uid = map.get("gid");
                if ("1".equals(type)) {
                    intent.putExtra("TPYE", "TPYE_SEEKHELP");
                } else if ("2".equals(type)) {
                    intent.putExtra("TPYE", "TPYE_NOTSKILL");
                } else if ("3".equals(type)) {
                    intent.putExtra("TPYE", "TPYE_SKILL");
                } else {
                    return;
                }
                // The activity starts only when a gid is present, and the gid reaches it under the
                // extra "id"; a null parameter map likewise opens nothing.
                if (!TextUtils.isEmpty(uid)) {
                    intent.putExtra("id", uid);
                    context.startActivity(intent);
                }
            }
        }
    }

    @Override
    public void goPageForResult(PageUri arg0, ICallBackListener arg1) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onInit() {
        // The universal image loader is configured here, before ImageLoaderIniter runs; the server
        // host is filled in later by afterInit.
        initImageLoader(this.getContext());
        ImageLoaderIniter.INSTANCE.init();
        mPropertyMap = this.getmPropertyMap();

    }

    /**
     * 初始化ImageLoader
     */
    public void initImageLoader(Context context) {

        // The disk cache lives in the app's own cache directory under bbmcache/Cache.
        File cacheDir = StorageUtils.getOwnCacheDirectory(context,
                "bbmcache/Cache");

        // Ten threads below normal priority load images, and LIFO order serves the most recently
        // requested image first. Disk files are named by an MD5 of the image URI, the disk cache
        // has no size limit, and memory keeps one size per image.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .threadPoolSize(10)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .discCache(new UnlimitedDiscCache(cacheDir))
				.writeDebugLogs().build();
        ImageLoader.getInstance().init(config);
    }

    @Override
    public void logOutEvent(MapScriptable data) {
        // Logout clears the image loader's memory and disk caches.
        SimpleImageLoader.clearMemoryCache();
    }
}
