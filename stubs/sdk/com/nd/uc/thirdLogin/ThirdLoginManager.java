package com.nd.uc.thirdLogin;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the vendor third-party sign-in SDK (WeChat, QQ, ...), a sign-in service that is
 * not rebuilt: it takes the callback intent that WeChat delivers and logs what it carries.
 */
public class ThirdLoginManager {
    private static final ThirdLoginManager INSTANCE = new ThirdLoginManager();

    public static ThirdLoginManager getInstance() {
        return INSTANCE;
    }

    public void handleIntent(Activity activity) {
        Intent intent = activity.getIntent();
        Log.i("ThirdLoginManager", "third-party sign-in callback " + intent
                + (intent.getExtras() == null ? "" : " extras " + intent.getExtras()));
    }
}
