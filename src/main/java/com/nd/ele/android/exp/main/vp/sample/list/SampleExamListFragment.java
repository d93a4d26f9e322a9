/*
 * Page for the second tab of the sample list container; it only supplies its layout.
 */
package com.nd.ele.android.exp.main.vp.sample.list;

import com.nd.ele.android.exp.main.R;
import com.nd.ele.android.exp.main.base.BaseFragment;

public class SampleExamListFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_sample_fragment_exam_list;
    }
}
