/*
 * Hosts the answering screen as a single fragment, built from a WqResponseContainerConfig that
 * launch() puts into the start intent under the same key the fragment uses for its own arguments.
 * The device back key never reaches the default handling here. It becomes a bus event, and
 * WqResponseContainerFragment decides whether to submit or close.
 */
package com.nd.ele.android.exp.wq.response;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nd.ele.android.exp.core.base.BaseCoreSingleFragmentActivity;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;

/**
 * 活动答题容器 Activity
 */
public class WqResponseContainerActivity extends BaseCoreSingleFragmentActivity<WqResponseContainerFragment> {

    private static final String RESPONSE_CONTAINER_CONFIG = "response_container_config";

    @Restore(RESPONSE_CONTAINER_CONFIG)
    private WqResponseContainerConfig mResponseContainerConfig;

    public static void launch(final Context context, final WqResponseContainerConfig responseContainerConfig) {
        // A null config is logged and nothing is started, so callers get no error back.
        if (responseContainerConfig == null) {
            ExpLog.e("WqResponseContainerActivity#launch()", "responseContainerConfig is null.");
            return;
        }
        Intent intent = new Intent(context, WqResponseContainerActivity.class);
        Bundle bundle = new Bundle();
        // The config is Serializable, which is what lets it go into the Bundle here.
        bundle.putSerializable(RESPONSE_CONTAINER_CONFIG, responseContainerConfig);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void afterCreate(final Bundle savedInstanceState) {
    }

    @Override
    protected WqResponseContainerFragment onCreateFragment() {
        // The config read from the launch extras becomes the fragment's argument.
        return WqResponseContainerFragment.newInstance(mResponseContainerConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            // Back is consumed by returning true and not passed to super, so the activity does not
            // close by itself. The posted event is handled by
            // WqResponseContainerFragment.onBackPressed, which either submits without confirmation
            // or finishes this activity.
            case KeyEvent.KEYCODE_BACK:
                EventBus.postEvent("ele.exp.core.CONTAINER_DEVICE_BACK_PRESS");
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }
}
