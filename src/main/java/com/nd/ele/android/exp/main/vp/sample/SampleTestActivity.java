/*
 * Hosts a SampleTestFragment in a single-fragment activity; onCreateFragment supplies a fresh
 * instance and afterCreate does nothing extra.
 */
package com.nd.ele.android.exp.main.vp.sample;

import android.os.Bundle;

import com.nd.ele.android.exp.main.base.BaseSingleFragmentActivity;

public class SampleTestActivity extends BaseSingleFragmentActivity<SampleTestFragment> {
    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected SampleTestFragment onCreateFragment() {
        return new SampleTestFragment();
    }
}
