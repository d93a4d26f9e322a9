/*
 * Keeps a process-wide map from url to DownloadInfo and acts as the listener for every download it
 * adds. addDownload checks that an entry is valid, stores it under its url and starts its thread,
 * or restarts an existing entry that is stopped or completed. Each callback looks up the task by
 * url, sets its state, and, except for onPrepare, posts an EventBus event whose Bundle carries the
 * task id, sizes and addition info. onPrepare writes a database record instead, and onPreComplete
 * also installs emotion packages. Cancelling leaves entries in the map; only clear empties it,
 * after cancelling everything.
 */
package com.nd.module_emotionmall.cs.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.commons.bus.EventBus;
import com.nd.module_emotion.smiley.sdk.manager.SmileyManager;
import com.nd.module_emotionmall.cs.db.store.installed.InstalledEmotionStore;
import com.nd.module_emotionmall.cs.download.dao.EmotionDownloadDao;
import com.nd.module_emotionmall.common.CacheKeyHelper;
import com.nd.module_emotionmall.common.ZipUtil;
import com.nd.module_emotionmall.emotionpackage.EmotionPackageInstaller;
import com.nd.module_emotionmall.sdk.bean.PackageWrap;
import com.nd.module_emotionmall.sdk.util2.EmotionFileManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载管理器<br>
 * 主要由下载器线程{@link DownloadThread}实现。<br>
 */
public class DownloadManager2 implements DownloadListener {

    /**
     * Singleton created on the first getInstance call.
     */
    public static DownloadManager2 instance;

    /**
     * Serialises addDownload so the check for an existing url and the insert or restart happen as
     * one step.
     */
    private Object lock = new Object();

    private boolean initialized = false;

    /**
     * Keyed by download url, the same value DownloadInfo.equals compares.
     */
    private Map<String, DownloadInfo> taskMap;

    private DownloadManager2() {
        init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void init() {
        taskMap = new ConcurrentHashMap<String, DownloadInfo>();// 处理多线程tasks
        initialized = true;
    }


    /**
     * Creates the manager on first use and returns that same instance afterwards.
     */
    public static DownloadManager2 getInstance() {
        if (instance == null) {
            instance = new DownloadManager2();
        }
        return instance;
    }

    private static final void log(String msg) {
        Log.i("DownloadManager", msg);
    }

    /**
     * 将下载信息加入下载队列
     *
     * @param info 下载信息DownloadInfo
     * @return 是否成功
     */
    private boolean addTask(DownloadInfo info) {
        // Stores the info only when its url is absent, so a second info for the same url returns
        // false and the first one stays.
        if (info != null && taskMap != null) {
            String key = info.url;
            if (!taskMap.containsKey(key)) {
                taskMap.put(key, info);
                return true;
            }
        }
        return false;
    }

    /**
     * 将下载任务信息从下载队列中移除
     *
     * @param info 下载信息DownloadInfo
     */
    private void removeTask(DownloadInfo info) {
        // Removes by url; a null info or a url that is not present does nothing.
        if (info != null) {
            String key = info.url;
            if (taskMap != null && taskMap.containsKey(key)) {
                taskMap.remove(key);
            }
        }
    }

    private void startTask(DownloadInfo info) {
        if (info != null) {
            info.start();
        }
    }

    /**
     * Cancels each queued download but keeps it in the map; clear empties the map afterwards.
     */
    private void stopAll() {
        if (taskMap != null && !taskMap.isEmpty()) {
            Set<String> keys = taskMap.keySet();
            DownloadInfo download;
            for (String k : keys) {
                download = taskMap.get(k);
                if (download != null) {
                    download.cancel();
                }
            }
        }
    }

    @Override
    public Context getContext() {
        return AppContextUtils.getContext();
    }

    /**
     * Returns the queued info for that url, or null when the map is empty or holds no such url.
     */
    public DownloadInfo getDownloadInfo(String downloadURL) {
        return taskMap != null && !taskMap.isEmpty() ? taskMap.get(downloadURL) : null;
    }


    @Override
    public void onStart(DownloadTask task, long totalSize) {
        int id = task.getTaskId();
        // Each callback finds its DownloadInfo by the task's url; a task no longer in the map, for
        // example after clear, is ignored and posts no event.
        DownloadInfo download = taskMap.get(task.getUrl());
        if (download != null) {
            download.state = DownloadInfo.STATE_READY;
            // broadcast
            Bundle bundle = new Bundle();
            bundle.putString("identification", String.valueOf(id));
            // The start event carries the total size under the current_size key.
            bundle.putString("current_size", String.valueOf(totalSize));
            bundle.putString("addition_info", download.getAdditionInfoStr());
            postEvent("download.ACTION_START", bundle);

            log("【下载开始】 id :: " + task.getTaskId() + " fileName :: " + download.fileName);
        }
    }

    @Override
    public void onPrepare(DownloadTask task, long currentSize, long totalSize) {
        DownloadInfo download = taskMap.get(task.getUrl());
        if (download != null) {
            download.state = DownloadInfo.STATE_DOWNING;
            // The value passed as the record's timestamp is the user id from CacheKeyHelper, the
            // same value handleEmotionPackage passes when saving.
            long timestamp = CacheKeyHelper.getUserId();
            Map<String, String> additionInfo = download.getAdditionInfo();
            // The environment tag comes from the emotion_evn key and is null when the info has no
            // addition data.
            String evn = additionInfo != null ? additionInfo.get("emotion_evn") : null;
            // Persists the url, the joined full file path, the addition info string and the total
            // size.
            EmotionDownloadDao.insertOrUpdateEmotionDownload(
                    getContext(),
                    download.getDownloadURL(),
                    DownloadUtils.joinPath(download.getFilePath(),
                            download.getFileName()), download.getAdditionInfoStr(),
                    totalSize, timestamp,
                    evn);

            log("【下载准备进行】"
                    + " downloadURL :: " + download.url
                    + " filePath :: " + download.filePath
                    + " fileName :: " + download.fileName
                    + " additionInfo :: " + download.additionInfo
                    + " totalSize :: " + totalSize
            );
        }
    }

    /**
     * Logs the action and then posts it with its bundle on the EventBus; every event-posting
     * callback goes through here.
     */
    private void postEvent(String action, Bundle data) {
        log("EventBus postEvent :: " + action);
        EventBus.postEvent(action, data);
    }

    @Override
    public void onCancel(DownloadTask task, long currentSize, long totalSize, String errorMsg) {
        int id = task.getTaskId();
        DownloadInfo download = taskMap.get(task.getUrl());
        if (download != null) {
            download.state = DownloadInfo.STATE_STOP;

            // broadcast
            Bundle bundle = new Bundle();
            bundle.putString("identification", String.valueOf(id));
            bundle.putString("current_size", String.valueOf(currentSize));
            bundle.putString("total_size", String.valueOf(totalSize));
            bundle.putString("addition_info", download.getAdditionInfoStr());

            // A cancel requested through cancel() is reported as ERROR.user_cancel in place of the
            // thread's message; otherwise the thread's message is passed on unchanged.
            if (download.userCancelled) {
                bundle.putString("error_msg", "ERROR.user_cancel");
            } else {
                bundle.putString("error_msg", errorMsg);
            }
            postEvent("download.ACTION_CANCEL", bundle);
            log("【下载中断】"
                    + " downloadURL :: " + download.url
                    + " filePath :: " + download.filePath
                    + " fileName :: " + download.fileName
                    + " additionInfo :: " + download.additionInfo
                    + " currentSize :: " + currentSize
                    + " totalSize :: " + totalSize
                    + " remain ::" + (1.0f - currentSize * 1.0f / totalSize)
                    + " cancel from outside :: " + download.userCancelled
                    + " errorMsg ::" + errorMsg
            );
        }
    }

    @Override
    public void onPreComplete(DownloadTask task, long totalSize) {
        int id = task.getTaskId();
        DownloadInfo download = taskMap.get(task.getUrl());
        if (download != null) {
            download.state = DownloadInfo.STATE_PRE_COMPLETE;

            // broadcast
            Bundle bundle = new Bundle();
            bundle.putString("identification", String.valueOf(id));
            bundle.putString("total_size", String.valueOf(totalSize));
            bundle.putString("addition_info", download.getAdditionInfoStr());
            postEvent("download.ACTION_PRE_COMPELETE", bundle);

            log("【下载完成前】"
                    + " downloadURL :: " + download.url
                    + " filePath :: " + download.filePath
                    + " fileName :: " + download.fileName
                    + " additionInfo :: " + download.additionInfo
                    + " totalSize :: " + totalSize
            );
            // The install runs on the thread that made this callback, after the pre-complete
            // event, so the caller waits for the unzip and install before this returns.
            handleEmotionPackage(task, download, totalSize);

        }
    }

    /**
     * 如果下载的是表情包，需要处理
     */
    private void handleEmotionPackage(DownloadTask task, DownloadInfo download, long totalSize) {
        // Acts only when the addition info has type equal to type_emotion and a non-empty
        // emotion_pkg_id; any other download passes through untouched.
        Map<String, String> additionInfo = download.getAdditionInfo();
        if (additionInfo != null && additionInfo.containsKey("type")) {
            String type = additionInfo.get("type");
            if (!TextUtils.isEmpty(type)&& "type_emotion".equals(type)) {
                // 下载完成后 处理表情安装
                String emotionPkgId = additionInfo.get("emotion_pkg_id");
                String evn = additionInfo.get("emotion_evn");
                if (!TextUtils.isEmpty(emotionPkgId)) {
                    // The install directory is derived from the package id by EmotionFileManager.
                    String dir = EmotionFileManager.getInstance(
                            ).getInstalledFile(emotionPkgId);
                    try {
                        // Unzips only when the directory lacks the smiley xml, so a package
                        // already unpacked there is not extracted again.
                        if (!EmotionPackageInstaller.hasSmileyXml(dir)) {
                            Log.i("DownloadManager", "unzip emotion");
                            File source = new File(task.getFilePath(), task.getFileName());
                            ZipUtil.unzip(source.getAbsolutePath(), dir);
                        }
                        Context ctx = getContext();
                        long timestamp = CacheKeyHelper.getUserId();

                        // Parsing the directory yields the category and version; a null result
                        // means nothing is recorded, written or broadcast.
                        PackageWrap packageWrap = EmotionPackageInstaller.parsePackage(dir);
                        if (packageWrap != null) {
                            // 下载记录
                            InstalledEmotionStore.save(ctx,
                                    emotionPkgId,
                                    packageWrap.getCategoryId(),
                                    String.valueOf(packageWrap.getVersion()), dir,
                                    timestamp, evn);
                            // 表情写入
                            SmileyManager.getInstance().saveEmotionByPath(ctx, dir, timestamp, evn);
                            // Other components learn of the installed package through this
                            // broadcast, which carries its id.
                            getContext().sendBroadcast(new Intent("com.nd.social.emotionmall.updated").putExtra("emotion_pkg_id", emotionPkgId));
                        }
                    } catch (Exception e) {
                        // Any failure in unzip, parse or save is only logged: no cancel event is
                        // posted, and the state stays as onPreComplete set it.
                        Log.e("DownloadManager", "Unzip emotion error-->", e);
                    }

                }
            }
        }
    }

    @Override
    public void onDownloading(DownloadTask task, long currentSize, long totalSize) {
        // The task's fraction is scaled to a whole percent for the log only; for example, 0.427
        // becomes 42 because the cast truncates.
        int progress = (int) (task.getProgress() * 100.f);
        int id = task.getTaskId();
        DownloadInfo download = taskMap.get(task.getUrl());
        if (download != null) {
            download.state = DownloadInfo.STATE_DOWNING;

            // broadcast
            Bundle bundle = new Bundle();
            bundle.putString("identification", String.valueOf(id));
            // Sizes travel as strings, so subscribers must parse current_size and total_size.
            bundle.putString("current_size", String.valueOf(currentSize));
            bundle.putString("total_size", String.valueOf(totalSize));
            bundle.putString("addition_info", download.getAdditionInfoStr());
            postEvent("download.ACTION_DOWNING", bundle);

            log("【下载中...】"
                    + " downloadURL :: " + download.url
                    + " filePath :: " + download.filePath
                    + " fileName :: " + download.fileName
                    + " additionInfo :: " + download.additionInfo
                    + " progress :: " + progress
                    + " totalSize :: " + totalSize
            );
        }
    }

    @Override
    public void onComplete(DownloadTask task, long totalSize) {
        int id = task.getTaskId();
        DownloadInfo download = taskMap.get(task.getUrl());
        if (download != null) {
            // Completed entries stay in the map, so a later addDownload for the same url restarts
            // this entry instead of adding a new one.
            download.state = DownloadInfo.STATE_COMPLETED;
            // broadcast
            Bundle bundle = new Bundle();
            bundle.putString("identification", String.valueOf(id));
            bundle.putString("total_size", String.valueOf(totalSize));
            bundle.putString("addition_info", download.getAdditionInfoStr());
            postEvent("download.ACTION_COMPELETED", bundle);

            log("【下载完成】"
                    + " downloadURL :: " + download.url
                    + " filePath :: " + download.filePath
                    + " fileName :: " + download.fileName
                    + " additionInfo :: " + download.additionInfo
                    + " totalSize :: " + totalSize
            );
        }
    }

    /**
     * 将下载信息加入下载队列 并运行
     *
     * @param download 下载信息DownloadInfo
     */
    public boolean addDownload(DownloadInfo download) {
        synchronized (lock) {
            // An info missing its url, directory or name is rejected before the map is touched.
            if (download.isInvalid()) {
                return false;
            }
            boolean userCancel = false;
            // A new url gets this manager as listener, a create time if it has none (zero or
            // negative) and state stop. It starts only if addTask actually inserted it.
            if (!containsTask(download)) {
                if (download.createTime <= 0) {
                    download.createTime = System.currentTimeMillis();
                }
                download.listener = this;
                download.state = DownloadInfo.STATE_STOP;
                // The returned flag becomes true here only when addTask stored the entry.
                userCancel = addTask(download);
                if (userCancel) {
                    startTask(download);
                }
            } else {
                // already queued: restart it if completed or stopped, otherwise leave the running one
                String downloadURL = download.url;
                // The stored entry is restarted, not the argument, so the caller's new object and
                // its addition info are dropped.
                DownloadInfo downloadInFile = taskMap.get(downloadURL);
                if (downloadInFile != null
                        && (downloadInFile.state == DownloadInfo.STATE_COMPLETED || downloadInFile.state == DownloadInfo.STATE_STOP)) {
                    // Setting ready before start means a second addDownload during start-up no
                    // longer matches stop or completed and does not restart the task again.
                    downloadInFile.state = DownloadInfo.STATE_READY;
                    startTask(downloadInFile);
                    userCancel = true;
                } else {
                    // Still ready or in progress: the queued entry stays so its callbacks keep
                    // posting events and finish the install.
                    log("already downloading :: " + downloadURL);
                }
            }
            return userCancel;
        }
    }

    public boolean containsTask(DownloadInfo download) {
        // True only for a non-empty url that is already a key; a null info or an empty map gives
        // false.
        return download != null
                && !TextUtils.isEmpty(download.url)
                && taskMap != null
                && !taskMap.isEmpty()
                && taskMap.containsKey(download.url);
    }

    /**
     * Cancels through cancelDownload and leaves the entry in the map with state stop, so a later
     * addDownload for that url restarts it.
     */
    public boolean removeDownload(String downloadURL) {
        DownloadInfo download = getDownloadInfo(downloadURL);
        boolean contains = download != null;
        return contains ? cancelDownload(download) : contains;
    }

    /**
     * Cancels the stored entry for that url, not the argument object, and returns whether the url
     * was queued.
     */
    public boolean cancelDownload(DownloadInfo download) {
        boolean contains = containsTask(download);
        if (contains) {
            DownloadInfo info = taskMap.get(download.url);
            if (info != null) {
                info.cancel();
            }
        }
        return contains;
    }

    /**
     * Cancels every task first so its thread is interrupted, then drops all entries; callbacks
     * that still arrive find no entry and are ignored.
     */
    public void clear() {
        stopAll();
        taskMap.clear();
    }

}
