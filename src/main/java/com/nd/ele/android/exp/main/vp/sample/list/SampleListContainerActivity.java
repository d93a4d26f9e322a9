/*
 * Hosts a SampleListContainerFragment in a single-fragment activity; onCreateFragment builds a new
 * instance each time it is called and afterCreate has no extra setup.
 */
package com.nd.ele.android.exp.main.vp.sample.list;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.nd.ele.android.exp.main.base.BaseSingleFragmentActivity;

@SuppressLint("InflateParams")
public class SampleListContainerActivity extends BaseSingleFragmentActivity<SampleListContainerFragment> {

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected SampleListContainerFragment onCreateFragment() {
        return new SampleListContainerFragment();
    }

}
