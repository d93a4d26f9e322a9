/*
 * Callback contract a download thread reports to: it supplies a Context and is told of start,
 * prepare, progress, pre-complete, completion and cancel, with byte counts for the task.
 */
package com.nd.module_emotionmall.cs.download;

import android.content.Context;

public interface DownloadListener {

    Context getContext();

    void onStart(DownloadTask task, long totalSize);

    /**
     * 准备进行，主要工作如插入DB
     *
     * @param task 下载任务
     * @param currentSize 当前下载字节数
     * @param totalSize 文件总字节数
     */
    void onPrepare(DownloadTask task, long currentSize, long totalSize);

    void onCancel(DownloadTask task, long currentSize, long totalSize, String message);

    void onPreComplete(DownloadTask task, long totalSize);

    void onDownloading(DownloadTask task, long currentSize, long totalSize);

    void onComplete(DownloadTask task, long totalSize);

}
