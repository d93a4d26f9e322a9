package com.nd.smartcan.datatransfer.listener;

/**
 * Stand-in for the vendor transfer SDK's listener of one upload or download: begun, progress,
 * done (with the server's answer) or failed.
 */
public interface IDataProcessListener {
    void onNotifyBeginExecute(String remoteUrl, String localPath, boolean isUpload);

    void onNotifyProgress(String remoteUrl, String localPath, boolean isUpload, long current, long total);

    void onNotifyPostExecute(String remoteUrl, String localPath, boolean isUpload, Object result);

    void onNotifyPostFail(String remoteUrl, String localPath, boolean isUpload, Exception e);
}
