package com.nd.sdp.userinfoview.sdk;

import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;

import java.util.List;

/**
 * The user-info service: the infos of a request's users for its component.
 */
public interface IUIVSOperator {
    List<DBUserInfo> getItems(Request request) throws UIVException;
}
