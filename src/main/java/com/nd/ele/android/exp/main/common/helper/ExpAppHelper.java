package com.nd.ele.android.exp.main.common.helper;

import android.content.Context;

import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;

/** The exam player's app-wide state: set up when the component starts, released when it ends. */
public final class ExpAppHelper {

    private static final ExpAppHelper INSTANCE = new ExpAppHelper();

    private Context mContext;

    public static ExpAppHelper getInstance() {
        return INSTANCE;
    }

    public void create(Context context) {
        mContext = context.getApplicationContext();
    }

    /** Forgets the paper cache and the server clock. */
    public void destroy() {
        ExpCacheManager.clearCache();
        ServerTimeUtils.onDestroy();
        mContext = null;
    }
}
