/*
 * Describes an image to load and builds its download URL; the image is either a user's avatar by
 * uid or a content-service file by path or dentry id. The uid constructor leaves mImageInfo at
 * "-1", the string constructor leaves mUid at -1, and getUrl picks the branch by testing mUid.
 * getId, equals and hashCode use both fields but not mSize, so the same image at different sizes
 * shares one identity.
 */
package com.nd.sdp.userinfoview.single.internal.image;

import com.nd.ent.EntLog;
import com.nd.ent.EntStringUtil;
import com.nd.sdp.userinfoview.sdk.UIVException;
import com.nd.sdp.userinfoview.single.di.UserInfoViewDagger;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.content.CsManager;

public class DentryImage {

    private static final String TAG = "DentryImage";

    private long mUid = -1;
    private String mImageInfo = "-1";
    private int mSize = 0;

    public DentryImage(long uid) {
        mUid = uid;
    }

    public DentryImage(String imageInfo) {

        if (EntStringUtil.isEmpty(imageInfo)) {
            throw new UIVException("empty image info !!! ");
        }

        mImageInfo = imageInfo;
    }

    /**
     * Rounds a requested size up to the first CS_FILE_SIZE whose size is at least as large. For
     * example, a size between those of SIZE_80 and SIZE_120 gets SIZE_120, and anything above
     * SIZE_640 gets SIZE_960.
     */
    private static CsManager.CS_FILE_SIZE get(int size) {
        if (size <= CsManager.CS_FILE_SIZE.SIZE_80.getSize()) {
            return CsManager.CS_FILE_SIZE.SIZE_80;
        } else if (size <= CsManager.CS_FILE_SIZE.SIZE_120.getSize()) {
            return CsManager.CS_FILE_SIZE.SIZE_120;
        } else if (size <= CsManager.CS_FILE_SIZE.SIZE_240.getSize()) {
            return CsManager.CS_FILE_SIZE.SIZE_240;
        } else if (size <= CsManager.CS_FILE_SIZE.SIZE_320.getSize()) {
            return CsManager.CS_FILE_SIZE.SIZE_320;
        } else if (size <= CsManager.CS_FILE_SIZE.SIZE_480.getSize()) {
            return CsManager.CS_FILE_SIZE.SIZE_480;
        } else if (size <= CsManager.CS_FILE_SIZE.SIZE_640.getSize()) {
            return CsManager.CS_FILE_SIZE.SIZE_640;
        } else {
            return CsManager.CS_FILE_SIZE.SIZE_960;
        }
    }

    private static String getDisplayUri(long uid, int size) {
        int fixSize = get(size).getSize();

        boolean isSelfId = false;

        // If looking up the signed-in user throws, the error is logged and the uid is treated as
        // another user's, so UCManager's avatar URL is returned.
        try {
            isSelfId = UCManager.getInstance().getCurrentUser().getUser().getUid() == uid;
        } catch (Exception e) {
            UserInfoViewDagger.instance.getUserInfoViewCmp().iLog().w(TAG, EntLog.getMessage(e), e);
        }

        return isSelfId ?
                CsManager.getRealAvatar(uid, null, fixSize)
                : UCManager.getInstance().getAvatarWithUid(uid, null, fixSize);
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        if ((null == o) || (getClass() != o.getClass())) {
            return false;
        }

        DentryImage image = (DentryImage) o;

        return (mUid == image.mUid) && (mImageInfo.equals(image.mImageInfo));
    }

    public String getId() {
        // Example: uid 42 gives "42-1", and image info "abc" gives "-1abc".
        return String.valueOf(mUid) + mImageInfo;
    }

    public String getUrl(String session) {

        if (mUid == -1) {
            // Info that contains a slash is used as a path, anything else as a dentry id, and the
            // session goes into either URL. A uid of -1 given to the long constructor also lands
            // here, with the info "-1".
            return mImageInfo.contains("/") ?
                    CsManager.getDownCsUrlByRangePath(mImageInfo, session)
                    : CsManager.getDownCsUrlByRangeDen(mImageInfo, session);
        } else {
           return getDisplayUri(mUid, mSize);
        }
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit uid into an int the way Long.hashCode does, then adds the info's hash.
        return 31 * ((int) (mUid ^ (mUid >>> 32))) + mImageInfo.hashCode();
    }

    public void setSize(int size) {
        mSize = size;
    }
}
