package com.nd.contentService;

import android.content.Context;
import android.os.Handler;

/**
 * Stand-in for the content service SDK's entry. Files are reached by their dentry ids through
 * com.nd.smartcan.content.CsManager's download URLs; initDentry keeps the context and the handler
 * that callbacks would be posted to.
 */
public final class ContentService {
    public static final ContentService instance = new ContentService();

    private Context mContext;
    private Handler mHandler;

    private ContentService() {
    }

    public void initDentry(Handler handler, Context context) {
        mHandler = handler;
        mContext = context;
    }
}
