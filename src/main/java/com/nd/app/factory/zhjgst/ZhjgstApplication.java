package com.nd.app.factory.zhjgst;

import android.app.Application;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.generate.ConfigFactory;

/**
 * The app's start: hands the generated configuration to the component platform, which creates
 * the configured components and runs their start-up.
 */
public class ZhjgstApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppFactory.instance().init(this, new ConfigFactory());
    }
}
