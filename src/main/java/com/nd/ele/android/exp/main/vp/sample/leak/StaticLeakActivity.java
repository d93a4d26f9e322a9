/*
 * Hosts a StaticLeakFragment in a single-fragment activity; onCreateFragment returns a new
 * instance and afterCreate adds nothing.
 */
package com.nd.ele.android.exp.main.vp.sample.leak;

import android.os.Bundle;

import com.nd.ele.android.exp.main.base.BaseSingleFragmentActivity;

public class StaticLeakActivity extends BaseSingleFragmentActivity<StaticLeakFragment> {
    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected StaticLeakFragment onCreateFragment() {
        return new StaticLeakFragment();
    }
}
