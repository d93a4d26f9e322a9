/*
 * Command whose result is the short form of the owner's target URL, built from the owner's context
 * through ShareLinkUtils; perform simply returns what fetchShortUrl builds.
 */
package com.nd.android.socialshare.callback;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.socialshare.command.ExceptionHandlingCommand;
import com.nd.android.socialshare.config.ShareComponent;
import com.nd.android.socialshare.util.ShareLinkUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 获取短链接任务
 */
class ShortUrlTask extends ExceptionHandlingCommand{

    final ShareClickCallbacks owner;

    ShortUrlTask(ShareClickCallbacks owner, Context c) {
        super(c);
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    public Object perform() throws Exception {
    	return fetchShortUrl();
    }
    
	/**
	 *  拉取短链接，未配置短链接服务时抛出异常
	 */
	public String fetchShortUrl() throws Exception {
		String lastUrl = "";
		// With no short URL service address configured in ShareComponent, the command fails with
		// an Exception before any link is built.
		if (TextUtils.isEmpty(ShareComponent.getShortUrl())) {
			throw new Exception();
		}
		
		// 根据url拉取短链接
		lastUrl = ShareLinkUtils.buildShortUrl(owner.context, owner.targetUrl);
		return lastUrl;
	}
}
