/*
 * Opens the exam history screen: launch packs a PeriodHistoryConfig into the intent extras under
 * the fragment's argument key, and onCreateFragment hands the activity's copy of that config to a
 * new PeriodHistoryFragment.
 */
package com.nd.ele.android.exp.period.vp.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.period.vp.base.BaseSingleFragmentActivity;
import com.nd.hy.android.commons.data.Restore;

public class PeriodHistoryActivity  extends BaseSingleFragmentActivity<PeriodHistoryFragment>{

    /**
     * Carries the same key that launch writes the config under, which is also the fragment's
     * argument key.
     */
    @Restore(PeriodHistoryFragment.ARG_EXAM_CONFIG)
    protected PeriodHistoryConfig mPeriodHistoryConfig;

    public static void launch(Context context, PeriodHistoryConfig config) {
        // A null config is only logged, and no activity is started.
        if (config == null) {
            ExpLog.e("PeriodHistoryActivity" , "config == null");
        } else {
            Intent intent = new Intent(context, PeriodHistoryActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(PeriodHistoryFragment.ARG_EXAM_CONFIG, config);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected PeriodHistoryFragment onCreateFragment() {
        return PeriodHistoryFragment.newInstance(mPeriodHistoryConfig);
    }
}
