/*
 * Read-only view of a running download: its id, url, target location and progress.
 */
package com.nd.module_emotionmall.cs.download;

public interface DownloadTask {

    int getTaskId();

    String getUrl();

    String getFilePath();

    String getFileName();

    float getProgress();
}
