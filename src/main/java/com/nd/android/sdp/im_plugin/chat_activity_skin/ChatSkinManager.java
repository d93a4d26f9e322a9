/*
 * Picks the chat skin image whose time window contains the estimated server time, keeps skin files
 * on disk, and tells the host through a callback when a different one is ready. loadInBackground
 * starts one Rx load on an io-scheduler thread through SkinLoadOnSubscribe and SkinLoadSubscriber.
 * refreshSkinSet reads up to two stored skins and replaces them with the remote set when it
 * differs. downloadMissingSkins maps each skin's dentry id to a local file whose MD5 matches, or
 * starts a Wi-Fi-only download whose onComplete adds the mapping. notifySkinLoaded calls back only
 * for a path the host has not already confirmed, and reset clears everything on logout.
 */
package com.nd.android.sdp.im_plugin.chat_activity_skin;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.android.sdp.dm.utils.MD5Utils;
import com.nd.android.sdp.im_plugin.chat_activity_skin.model.SkinItem;
import com.nd.android.sdp.im_plugin.chat_activity_skin.model.SkinList;
import com.nd.android.sdp.im_plugin.chat_activity_skin.local.SkinFileLocator;
import com.nd.android.sdp.im_plugin.chat_activity_skin.local.SkinStorage;
import com.nd.android.sdp.im_plugin.chat_activity_skin.remote.SkinSetProvider;
import com.nd.android.sdp.im_plugin.chat_activity_skin.util.SkinDirectory;
import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.IChatActivitySkinFunction;
import com.nd.sdp.im.common.utils.network.NetworkUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.CsManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class ChatSkinManager implements DownloadObserver.OnDownloadLisener {

    /**
     * 是否可以使用背景
     */
    private boolean loaded = false;

    /**
     * Set while a load runs (a finished load clears it), and loadInBackground starts nothing while it is set.
     */
    Subscription loadSubscription;

    /**
     * 存储下载的发布地址跟本地路径映射
     */
    private Map<String, String> skinPaths;

    /**
     * 当前活动
     */
    private SkinList currentSkins;

    /**
     * Last path the host confirmed applying; notifySkinLoaded skips a path equal to it.
     */
    private String currentSkinPath;

    /**
     * Receives new skin paths; while null, notifications are dropped.
     */
    private IChatActivitySkinFunction.IIMCallback skinCallback;

    private ChatSkinManager() {
        // 热修复用的类引用，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        skinPaths = new HashMap<>();
    }

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static ChatSkinManager instance = new ChatSkinManager();

    public static ChatSkinManager getInstance() {
        return instance;
    }

    /**
     * Estimates server time in ms as the token's server time plus elapsedRealtime minus the login
     * time, e.g. 1,000,000 + 50,000 − 20,000 = 1,030,000. Returns 0 when the user, token or token
     * time is missing, so only a skin whose window includes 0 can match.
     */
    private long getServerTimeOffset() {
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        if (user != null && user.getMacToken() != null && user.getMacToken().getCurrentTime() != null) {
            return user.getMacToken().getCurrentTime().getTime() + SystemClock.elapsedRealtime() - user.getLoginTime();
        }
        return 0;
    }

    /**
     * Reads slots 0 and 1. A slot that throws or returns null is skipped, so the list holds zero
     * to two items and later items move to lower indices.
     */
    private SkinList loadSkinSet(Context context, String uid) {
        SkinList list = new SkinList();
        list.items = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            SkinItem skin = null;
            try {
                skin = SkinStorage.readSkin(context, uid, i);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (skin != null) {
                list.items.add(skin);
            }
        }
        return list;
    }

    private SkinList fetchRemoteSkinSet(Context context, String uid) {
        SkinList list = null;
        try {
            // Asks for two skins; any exception yields null, which refreshSkinSet treats as a
            // failed fetch.
            list = SkinSetProvider.fetchSkinSet(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 首先从存储中读，然后执行网络请求更新
     */
    final void refreshSkinSet(Context context, String uid) throws Exception {
        // Stays false unless the remote fetch succeeds, so later getSkinPath calls keep asking for
        // another load.
        loaded = false;
        SkinList olds = loadSkinSet(context, uid);
        SkinList remotes = fetchRemoteSkinSet(context, uid);
        if (remotes != null) {
            // Uses SkinList.equals. Remote items are written to slots by index; a stored slot
            // beyond the remote size is not overwritten on disk, although memory then holds only
            // the remote list.
            if (!olds.equals(remotes)) {
                for (int i = 0, size = remotes.items.size(); i < size; i++) {
                    SkinStorage.writeSkin(context, uid, i, remotes.items.get(i));
                }
                olds = remotes;
            }
            loaded = true;
        }
        // After a failed fetch the stored skins are still used.
        currentSkins = olds;
    }

    /**
     * 下载缺失的背景，然后通知当前可用的皮肤
     */
    final void downloadMissingSkins(Context context, String uid) {
        // 检查需要下载的
        if (currentSkins == null || currentSkins.items == null || currentSkins.items.size() == 0) {
            // With no skins there is nothing to check and no notification is sent.
            return;
        }
        for (SkinItem skin : currentSkins.items) {
            // 检查现有的
            String ds = skin.getDentryId();
            // Path saved earlier by onComplete through saveLocalPath.
            String local = SkinFileLocator.getLocalPath(context, uid, ds);
            if (!TextUtils.isEmpty(local)) {
                File f = new File(local);
                if (f.exists()) {
                    String md5 = null;
                    try {
                        md5 = MD5Utils.getFileMd5(local);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A failed MD5 read leaves md5 null, so the file counts as stale and is
                    // downloaded again.
                    if (skin.getMd5().equals(md5)) {
                        skinPaths.put(ds, local);
                        continue;
                    }
                }
            }

            // Without Wi-Fi the skin stays unmapped until a later load finds Wi-Fi.
            if (NetworkUtils.isWifiAvailable(context)) {
                String url = CsManager.getDownCsUrlByRangeDen(ds);
                DownloadOptions options = new DownloadOptionsBuilder()
                        .fileName(skin.getFileName())
                        .parentDirPath(SkinDirectory.getDirPath(context)).build();
                DownloadManager.INSTANCE.registerDownloadListener(context, this);
                DownloadManager.INSTANCE.start(context, url, options);
            }
        }
        // Reports whatever is mapped now; downloads started above notify again from onComplete.
        notifySkinLoaded(context, uid);
    }

    private void notifySkinLoaded(Context context, String uid) {
        String path = findActiveSkinPath(context, uid);
        // E.g. path "/a.jpg" with currentSkinPath "/a.jpg" sends nothing; "/b.jpg" calls loadSkin.
        if (!TextUtils.isEmpty(path) && !path.equals(currentSkinPath)) {
            if (skinCallback != null) {
                skinCallback.loadSkin(path);
            }
        }
    }

    /**
     * The first skin in list order whose window contains the time wins, and its mapped path is
     * returned even when null, without trying later skins.
     */
    private String findActiveSkinPath(Context context, String uid) {
        if (currentSkins == null || currentSkins.items == null || currentSkins.items.size() == 0) {
            return null;
        }
        long offset = getServerTimeOffset();
        for (SkinItem skin : currentSkins.items) {
            // Both bounds are inclusive: a time equal to the start or end still matches.
            if (offset < skin.getStartTime() || offset > skin.getEndTime()) {
                continue;
            }
            String ds = skin.getDentryId();
            return skinPaths.get(ds);
        }
        return null;
    }

    public void loadInBackground(final Context context, final String uid) {
        // 异步线程获得列表，并下载
        if (loadSubscription == null) {
            loadSubscription = Observable.create(new SkinLoadOnSubscribe(this, context, uid))
                    .subscribeOn(Schedulers.io())
                    .subscribe(new SkinLoadSubscriber(this));
        }
    }

    public void setSkinCallback(IChatActivitySkinFunction.IIMCallback skinCallback) {
        this.skinCallback = skinCallback;
    }

    public void setCurrentSkinPath(String currentSkinPath) {
        this.currentSkinPath = currentSkinPath;
    }

    /**
     * Returns a path only when the host already shows it. Otherwise it triggers the callback and
     * returns null; the host then applies the skin and reports it through setCurrentSkinPath. It
     * also starts a load while no successful fetch has happened.
     */
    public String getSkinPath(Context context, String uid) {
        String path = findActiveSkinPath(context, uid);
        if (!loaded) {
            loadInBackground(context, uid);
        }
        if (!TextUtils.isEmpty(path)) {
            if (path.equals(currentSkinPath)) {
                return path;
            }
            // 异步通知皮肤改变
            notifySkinLoaded(context, uid);
        }
        return null;
    }

    public void reset() {
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
            // An unsubscribed load never ends, so it must not keep the next user's load from starting.
            loadSubscription = null;
        }
        // Clears the state so the next user's skins and paths start empty.
        loaded = false;
        skinPaths.clear();
        currentSkins = null;
        currentSkinPath = null;
    }

    /**
     * Progress, pause, cancel and error events are ignored, so a failed download leaves its skin
     * unmapped until a later load.
     */
    @Override
    public void onProgress(String s, long l, long l1) {

    }

    @Override
    public void onComplete(String s) {
        // A download finishing after reset finds no skins and is dropped.
        if (currentSkins == null || currentSkins.items == null || currentSkins.items.size() == 0) {
            return;
        }

        SkinItem item = null;
        for (SkinItem t : currentSkins.items) {
            // Matches the download key by substring, since the download URL in
            // downloadMissingSkins is built from the dentry id.
            if (s.contains(t.getDentryId())) {
                item = t;
                break;
            }
        }

        if (item == null) {
            return;
        }

        IDownloadInfo info = null;
        try {
            info = DownloadManager.INSTANCE.getDownloadInfo(AppFactory.instance().getApplicationContext(), BaseDownloadInfo.class, s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (info != null) {
            skinPaths.put(item.getDentryId(), info.getFilePath());
            Context context = AppFactory.instance().getApplicationContext();
            String uid = "" + UCManager.getInstance().getCurrentUser().getUser().getUid();
            // Saving the path lets a later downloadMissingSkins reuse the file once its MD5
            // matches.
            SkinFileLocator.saveLocalPath(context, uid, item.getDentryId(), info.getFilePath());
            /**
             * 检查是否已下的
             */
            notifySkinLoaded(context, uid);
        }
    }

    @Override
    public void onPause(String s) {

    }

    @Override
    public void onCancel(String s) {

    }

    @Override
    public void onError(String s, int i) {

    }
}
