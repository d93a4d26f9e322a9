/*
 * Names cached share images share_ plus the hex hash code of the image URI. For example, a hash of
 * 255 gives share_ff and a null URI gives share_0. URIs with equal hash codes map to the same file
 * name.
 */
package com.nd.android.socialshare.config;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

/**
 * 分享图片的缓存文件名："share_" 加图片地址的哈希值
 */
class ShareFileNameGenerator implements FileNameGenerator {
    private final ShareComponent component;

    ShareFileNameGenerator(ShareComponent component) {
        this.component = component;
    }

    @Override
    public String generate(String imageUri) {
        return "share_" + Integer.toHexString(imageUri == null ? 0 : imageUri.hashCode());
    }
}
