package com.nd.smartcan.accountclient.core;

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
}
