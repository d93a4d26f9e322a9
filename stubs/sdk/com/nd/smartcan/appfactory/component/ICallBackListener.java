package com.nd.smartcan.appfactory.component;

import android.app.Activity;

/** Stand-in for the vendor platform's page-result callback: the page is started for a result from its activity. */
public interface ICallBackListener {
    Activity getActivityContext();

    int getRequestCode();
}
