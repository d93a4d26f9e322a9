/*
 * Shows the exam-list sample layout and hands its tv_content TextView to the shared
 * StaticFieldHolder instance, so the view stays reachable from static state for as long as the
 * holder keeps it.
 */
package com.nd.ele.android.exp.main.vp.sample.leak;

import android.os.Bundle;
import android.widget.TextView;

import com.nd.ele.android.exp.main.R;
import com.nd.ele.android.exp.main.base.BaseFragment;

public class StaticLeakFragment extends BaseFragment {

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        TextView textView = (TextView) findView(R.id.tv_content);
        StaticFieldHolder.getInstance().setStaticField(textView);
    }

    @Override
    protected int getLayoutId() {
        // Reuses the SampleExamListFragment layout, which must contain tv_content for the lookup
        // in afterCreate.
        return R.layout.ele_exp_sample_fragment_exam_list;
    }
}
