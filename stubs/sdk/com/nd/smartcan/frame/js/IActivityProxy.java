package com.nd.smartcan.frame.js;

import android.content.Context;

/** Stand-in for the vendor JS bridge: the screen that hosts the calling page. */
public interface IActivityProxy {
    Context getContext();
}
