package com.nd.module_im.appFactoryComponent.comppage.impl;

/** Pages about a group that other components serve. */
public final class CompPage_GroupDetail {
    private CompPage_GroupDetail() {
    }

    /** The group's space, served by the group-space component. */
    public static String getGroupSpaceUrl(String gid) {
        return "cmp://com.nd.social.groupspace/group_space?gid=" + gid;
    }
}
