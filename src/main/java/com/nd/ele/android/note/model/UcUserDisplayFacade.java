package com.nd.ele.android.note.model;

/** The signed-in user as the gateway names them. */
public class UcUserDisplayFacade {
    private long userId;
    private String displayName;

    public String getDisplayName() {
        return displayName;
    }
}
