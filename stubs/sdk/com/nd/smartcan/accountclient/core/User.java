package com.nd.smartcan.accountclient.core;

import com.nd.smartcan.accountclient.utils.UCUserCacheManager;
import com.nd.smartcan.frame.dao.CacheDefine;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the sign-in (UC) SDK's user: id, nick name, organization and its extra fields. */
public class User {
    private final long mUid;
    private String mNickName;
    private Organization mOrganization;
    private final Map<String, Object> mOrgExInfo = new HashMap<String, Object>();

    public User(long uid) {
        mUid = uid;
    }

    public User(long uid, String nickName, Organization organization) {
        this(uid);
        mNickName = nickName;
        mOrganization = organization;
        if (organization != null) {
            mOrgExInfo.put("org_id", organization.getOrgId());
        }
    }

    public long getUid() {
        return mUid;
    }

    public String getNickName() {
        return mNickName;
    }

    public Organization getOrganization() {
        return mOrganization;
    }

    public Map<String, Object> getOrgExInfo() {
        return mOrgExInfo;
    }

    /** The user from the SDK's cache, or null when it is not there. */
    public static User getUserDetailFromCache(long uid, String fields) {
        return UCUserCacheManager.getInstance().userInfoFromMemoryWithUid(uid);
    }

    /** Looks the user up and tells the listener: the user, or the failure; then done. */
    public static void getUserInfo(long uid, String fields, boolean cacheOnly, CacheDefine.IDataRetrieveListener<User> listener) {
        try {
            listener.onServerDataRetrieve(UCUserCacheManager.getInstance().userInfoSyncWithUid(uid));
        } catch (DaoException e) {
            listener.onException(e);
        }
        listener.done();
    }
}
