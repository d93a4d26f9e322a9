package com.nd.smartcan.accountclient.core;

/** Stand-in for the sign-in (UC) SDK's organization of a user. */
public class Organization {
    private final String mOrgId;
    private final String mOrgName;

    public Organization(String orgId, String orgName) {
        mOrgId = orgId;
        mOrgName = orgName;
    }

    public String getOrgId() {
        return mOrgId;
    }

    public String getOrgName() {
        return mOrgName;
    }
}
