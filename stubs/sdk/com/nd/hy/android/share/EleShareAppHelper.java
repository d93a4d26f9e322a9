package com.nd.hy.android.share;

import android.content.Context;

import com.nd.smartcan.appfactory.keying.ProtocolConstant;

/**
 * Stand-in for the e-learning share library's start: it keeps the context and the server
 * environment it is started with ({@link ShareManager} hands shares to the share component).
 */
public final class EleShareAppHelper {
    private static final EleShareAppHelper INSTANCE = new EleShareAppHelper();
    private Context mContext;
    private ProtocolConstant.ENV_TYPE mEnvironment;

    public static EleShareAppHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context, ProtocolConstant.ENV_TYPE environment) {
        mContext = context.getApplicationContext();
        mEnvironment = environment;
    }
}
