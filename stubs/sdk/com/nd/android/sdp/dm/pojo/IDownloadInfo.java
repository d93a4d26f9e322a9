package com.nd.android.sdp.dm.pojo;

/** Stand-in for the vendor download manager's record of a download. */
public interface IDownloadInfo {
    String getUrl();

    String getFilePath();
}
