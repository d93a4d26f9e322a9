/*
 * When run, queues the zip download of one emotion package on DownloadManager2;
 * EmotionPackageInstaller.startDownload hands the task to SchedulerHolder.
 */
package com.nd.module_emotionmall.emotionpackage;

import com.nd.module_emotionmall.cs.download.DownloadInfo;
import com.nd.module_emotionmall.cs.download.DownloadManager2;
import com.nd.module_emotionmall.sdk.util2.EmotionFileManager;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

final class EmotionDownloadTask implements Runnable {
    final String pkgId;
    final DownloadManager2 downloader;

    EmotionDownloadTask(String pkgId, DownloadManager2 downloader) {
        this.pkgId = pkgId;
        this.downloader = downloader;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        // The URL is built the same way as in getDownloadStatus and cancelDownload, which look the
        // download up by it. The zip name matches the file refreshPackage deletes.
        String url = EmotionPackageInstaller.buildDownloadUrl(pkgId);
        String destDir = EmotionFileManager.getInstance().getDownloadDir();
        String name = EmotionPackageInstaller.toZipName(pkgId);
        // Extra info tags the download as an emotion package, with its id and the current
        // subdirectory.
        Map<String, String> additionInfo = new HashMap<>();
        additionInfo.put("type", "type_emotion");
        additionInfo.put("emotion_pkg_id", pkgId);
        additionInfo.put("emotion_evn", EmotionFileManager.getInstance().getSubDir());
        DownloadInfo downloadInfo = new DownloadInfo(url, destDir, name);
        downloadInfo.setAdditionInfo(additionInfo);
        downloader.addDownload(downloadInfo);
    }
}
