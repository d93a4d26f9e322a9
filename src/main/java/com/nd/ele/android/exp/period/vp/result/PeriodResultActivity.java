/*
 * Opens the result screen for one periodic exam session. launch puts a PeriodResultConfig into the
 * intent extras under "period_result_config", the same key the @Restore field names, and
 * onCreateFragment hands that config to a new PeriodResultFragment.
 */
package com.nd.ele.android.exp.period.vp.result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.period.vp.base.BaseSingleFragmentActivity;
import com.nd.hy.android.commons.data.Restore;

/**
 * 答题结果界面
 */
public class PeriodResultActivity extends BaseSingleFragmentActivity<PeriodResultFragment> {

    @Restore("period_result_config")
    protected PeriodResultConfig mPeriodResultConfig;

    /**
     * A null config is only logged; no activity is started.
     */
    public static void launch(Context context, PeriodResultConfig config) {

        if (config == null) {
            ExpLog.e("PeriodResultActivity", "config == null");
            return;
        }
        Intent intent = new Intent(context, PeriodResultActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable("period_result_config", config);

        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected PeriodResultFragment onCreateFragment() {
        // Passes the config restored from the intent on into the fragment's arguments.
        return PeriodResultFragment.newInstance(mPeriodResultConfig);
    }
}
