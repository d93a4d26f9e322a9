package nd.sdp.android.im.core;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

/** Stand-in for the IM SDK's globals: the application context. */
public final class IMSDKGlobalVariable {
    private IMSDKGlobalVariable() {
    }

    public static Context getContext() {
        return AppFactory.instance().getApplicationContext();
    }
}
