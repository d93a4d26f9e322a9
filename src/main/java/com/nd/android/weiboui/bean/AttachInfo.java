package com.nd.android.weiboui.bean;

import android.text.TextUtils;

import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * An attachment of a post as its view shows it (type 0: an image, 1: audio, 2: video; its address
 * and place among the attachments), with its secret state; and the reading of a post's secret.
 */
public class AttachInfo {
    public int type;
    private final String uri;
    private final int index;
    private final boolean secretVisible;
    private final boolean needSecretCover;
    private boolean deblocked;

    public AttachInfo(int type, String uri, int index, boolean secretVisible, boolean needSecretCover) {
        this.type = type;
        this.uri = uri;
        this.index = index;
        this.secretVisible = secretVisible;
        this.needSecretCover = needSecretCover;
    }

    /** The post's secret part, null when it has none or it cannot be read. */
    public static MicroBlogCipher getMicroBlogCipher(MicroblogInfoExt microblog) {
        if (microblog == null || TextUtils.isEmpty(microblog.getMicroBlogCipher())) {
            return null;
        }
        try {
            return ClientResourceUtils.stringToObj(microblog.getMicroBlogCipher(), MicroBlogCipher.class);
        } catch (ResourceException e) {
            return null;
        }
    }

    /** The image at that address is a stand-in shown while the post's secret is locked. */
    public static boolean isFakeImage(MicroblogInfoExt microblog, String uri) {
        MicroBlogCipher cipher = getMicroBlogCipher(microblog);
        return cipher != null && !TextUtils.isEmpty(cipher.getImageList()) && uri != null
                && microblog.getImage() != null && microblog.getImage().contains(uri);
    }

    /** The post's video is behind its secret. */
    public static boolean isVideoHidden(MicroblogInfoExt microblog) {
        return microblog.getVisibility() != null && !TextUtils.isEmpty(microblog.getVideoId()) && !microblog.isDeblocked();
    }

    public String getUri() {
        return uri;
    }

    public int getIndex() {
        return index;
    }

    /** The attachment shows its lock box. */
    public boolean isSecretVisible() {
        return secretVisible;
    }

    /** The attachment is behind the secret and is covered while locked. */
    public boolean isNeedSecretCover() {
        return needSecretCover;
    }

    public boolean isUnlock() {
        return deblocked;
    }

    public void setDeblocked(boolean deblocked) {
        this.deblocked = deblocked;
    }
}
