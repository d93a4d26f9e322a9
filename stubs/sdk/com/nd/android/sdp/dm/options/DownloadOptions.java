package com.nd.android.sdp.dm.options;

/** Stand-in for the vendor download manager's options: the file's name and its folder. */
public class DownloadOptions {
    final String fileName;
    final String parentDirPath;

    DownloadOptions(String fileName, String parentDirPath) {
        this.fileName = fileName;
        this.parentDirPath = parentDirPath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getParentDirPath() {
        return parentDirPath;
    }
}
