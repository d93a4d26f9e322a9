package com.nd.smartcan.content;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/**
 * Stand-in for the vendor content-service SDK (files by dentry id): the download address of a
 * file (at a size), and of a user's avatar, under the content library component's
 * ContentDownBaseUrl, and the upload address under its ContentBaseUrl (model.Dentry uploads);
 * the local server's content service answers them.
 */
public final class CsManager {
    private static final String CONTENT_COMPONENT = "com.nd.sdp.library.cscom";
    private static final String AVATAR_INSTANCE = "cscommon";

    /** The sizes an image can be asked for, by its longer side in pixels. */
    public enum CS_FILE_SIZE {
        SIZE_80(80), SIZE_120(120), SIZE_160(160), SIZE_240(240), SIZE_320(320), SIZE_480(480),
        SIZE_640(640), SIZE_960(960);

        private final int mPixels;

        CS_FILE_SIZE(int pixels) {
            mPixels = pixels;
        }

        public int getSize() {
            return mPixels;
        }
    }

    private CsManager() {
    }

    public static String getDownCsUrlByRangeDen(String dentryId, CS_FILE_SIZE size) {
        return getDownCsUrlByRangeDen(dentryId) + "&size=" + size.mPixels;
    }

    /** A file by dentry id, downloaded in a session. */
    public static String getDownCsUrlByRangeDen(String dentryId, String session) {
        return getDownCsUrlByRangeDen(dentryId) + "&session=" + session;
    }

    /** A file by its path in the content service, downloaded in a session. */
    public static String getDownCsUrlByRangePath(String path, String session) {
        return baseUrl() + "download?path=" + path + "&session=" + session;
    }

    /** A user's avatar at a size in pixels (the realm is the user's; null for this app's). */
    public static String getRealAvatar(long uid, String realm, int size) {
        return baseUrl() + "static/" + AVATAR_INSTANCE + "/avatar/" + uid + "/" + uid + ".jpg?size=" + size;
    }

    /** The whole file of a dentry (a voice clip, say). */
    public static String getDownCsUrlByRangeDen(String dentryId) {
        return baseUrl() + "download?dentryId=" + dentryId;
    }

    /** A user's avatar at a size, kept under the avatar instance by user id. */
    public static String getAvatarUrl(long uid, CS_FILE_SIZE size) {
        return getAvatarUrl(uid, size.mPixels);
    }

    public static String getAvatarUrl(long uid, int pixels) {
        return baseUrl() + "static/" + AVATAR_INSTANCE + "/avatar/" + uid + "/" + uid + ".jpg?size=" + pixels;
    }

    /** Where files are uploaded: the content library component's ContentBaseUrl. */
    public static String getUploadUrl() {
        return baseUrl("ContentBaseUrl") + "upload";
    }

    /** The address the content service's downloads start with. */
    public static String getCsDownPreHost() {
        return baseUrl();
    }

    private static String baseUrl() {
        return baseUrl("ContentDownBaseUrl");
    }

    private static String baseUrl(String property) {
        IConfigBean service = AppFactory.instance().getConfigManager().getServiceBean(CONTENT_COMPONENT);
        String base = service.getProperty(property, "");
        return base + (base.endsWith("/") ? "" : "/");
    }
}
