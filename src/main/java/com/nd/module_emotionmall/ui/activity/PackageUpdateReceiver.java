/*
 * Event-bus receiver that pushes an updated Package to every main list fragment of an
 * EmotionMallListActivity. Before forwarding, it clears a bill-required availability code on the
 * package object itself, so every fragment receives the same changed object.
 */
package com.nd.module_emotionmall.ui.activity;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.nd.android.commons.bus.EventReceiver;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.ui.fragment.EmotionMallMainListFragment;
import com.nd.sdp.imapp.fix.Hack;

class PackageUpdateReceiver implements EventReceiver {

    final EmotionMallListActivity activity;

    PackageUpdateReceiver(EmotionMallListActivity activity) {

        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void onEvent(String eventType, Object data) {
        if (data != null && data instanceof Package) {
            Package pkg = (Package) data;
            if (pkg != null) {
                // Example: a package arriving with IME/BILL_REQUIRED is forwarded with an empty
                // availability code, and any other code is forwarded unchanged.
                if (!TextUtils.isEmpty(pkg.getAvailableCode()) && "IME/BILL_REQUIRED".equals(pkg.getAvailableCode())) {
                    pkg.setAvailableCode("");
                }
                // A null or empty list skips the update. Null entries and non-list fragments are
                // passed over.
                if (activity.fragments != null && activity.fragments.size() > 0) {
                    for (int i = 0; i < activity.fragments.size(); i++) {
                        Fragment fragment = activity.fragments.get(i);
                        if (fragment != null && fragment instanceof EmotionMallMainListFragment) {
                            ((EmotionMallMainListFragment) fragment).updatePackage(pkg);
                        }
                    }
                }
            }
        }
    }
}
