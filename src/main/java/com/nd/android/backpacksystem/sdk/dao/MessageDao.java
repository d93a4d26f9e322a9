package com.nd.android.backpacksystem.sdk.dao;

import android.text.TextUtils;

import com.nd.android.backpacksystem.sdk.bean.Message;
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;

/**
 * Message endpoints. The cached url follows the same rule as the other DAOs.
 */
public class MessageDao extends LoggableRestDao<Message> {
	
	private String url;

    @Override
    protected String getResourceUri() {
		if (TextUtils.isEmpty(url)) {
			url = BackpackSdkConfig.getEnvironmentUrl() + "/c/message";
		}
	    return url;
    }
	
	public void setUrl(String url) {
		this.url = url;
	}

    public Message getMessageByUserId(long userId) throws DaoException {
        // Builds the full URL from the environment address rather than from getResourceUri, so
        // setUrl has no effect here. For userId 42 it gives "uids=42". The params map is empty.
        return get(BackpackSdkConfig.getEnvironmentUrl() + "/c/message?uids=" + userId,
                new HashMap<String, Object>(), Message.class);
    }

}
