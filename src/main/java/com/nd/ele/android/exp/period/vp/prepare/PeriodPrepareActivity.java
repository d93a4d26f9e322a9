/*
 * Opens the answer-preparation screen for a periodic exam. The launch method packs a
 * PeriodPrepareConfig into the intent extras under "period_prepare_config", the @Restore field
 * reads it back under the same key, and onCreateFragment hands it to the fragment. The key string
 * must match in all three places, or the fragment receives a null config.
 */
package com.nd.ele.android.exp.period.vp.prepare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.period.vp.base.BaseSingleFragmentActivity;
import com.nd.hy.android.commons.data.Restore;

/**
 * 答题准备 Activity
 *
 */
public class PeriodPrepareActivity extends BaseSingleFragmentActivity<PeriodPrepareFragment> {

    @Restore("period_prepare_config")
    protected PeriodPrepareConfig mPeriodPrepareConfig;

    public static void launch(Context context, PeriodPrepareConfig config) {
        // A null config only logs an error and returns, so no screen is started.
        if (config == null) {
            ExpLog.e("PeriodPrepareActivity", "config == null");
            return;
        }
        Intent intent = new Intent(context, PeriodPrepareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("period_prepare_config", config);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected PeriodPrepareFragment onCreateFragment() {
        return PeriodPrepareFragment.newInstance(mPeriodPrepareConfig);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }
}
