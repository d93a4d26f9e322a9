/*
 * Hosts the PK answering screen as a single fragment, built from a config passed in the launch
 * intent. The back key is turned into a bus event so that the fragment, not the activity, decides
 * what back does.
 */
package com.nd.ele.android.exp.core.biz.pk.container;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nd.ele.android.exp.core.base.BaseCoreSingleFragmentActivity;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 答题容器
 */
public class PkContainerActivity extends BaseCoreSingleFragmentActivity<PkContainerFragment> {

    /**
     * The annotation names the same key that launch writes into the extras, and onCreateFragment
     * passes this field on to the fragment.
     */
    @Restore("pk_container_config")
    private PkContainerConfig mPkContainerConfig;

    public PkContainerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void launch(Context context, PkContainerConfig pkContainerConfig) {
        // A null config is logged and nothing is started, since the fragment cannot run without
        // one.
        if (pkContainerConfig == null) {
            ExpLog.e("PkContainerActivity#launch()", "pkContainerConfig is null.");
            return;
        }
        Intent intent = new Intent(context, PkContainerActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable("pk_container_config", pkContainerConfig);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected PkContainerFragment onCreateFragment() {
        // The fragment receives the same config object and stores it under its own matching key.
        return PkContainerFragment.newInstance(mPkContainerConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and never reaches the default handling, so the activity does not
        // close by itself. PkContainerFragment listens for this event name and either starts a
        // manual submit or finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.postEvent("ele.exp.core.CONTAINER_DEVICE_BACK_PRESS");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
