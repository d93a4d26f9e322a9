package com.nd.android.cmtirt.bean.interaction;

/**
 * Stand-in for the cmtirt SDK's interaction: a user's act (praise, comment, ...) on an object.
 */
public class CmtIrtInterAction {
    private String objectId;
    private Long irtId;

    public String getObjectId() {
        return objectId;
    }

    public Long getIrtId() {
        return irtId;
    }
}
