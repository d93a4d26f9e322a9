package com.nd.module_cloudalbum.sdk.sync.storage;

import com.nd.module_cloudalbum.sdk.bean.Image;

import java.io.File;

/**
 * Finds where a synced album image was saved: the image file is written under the path's name
 * with its type's extension (.gif or .jpg).
 */
public final class SyncImageSaver {
    private SyncImageSaver() {
    }

    public static synchronized File save(String path, Image image) {
        File file = new File(path + ".gif");
        if (!file.exists()) {
            file = new File(path + ".jpg");
        }
        if (!file.exists()) {
            file = new File(path);
        }
        return file;
    }
}
