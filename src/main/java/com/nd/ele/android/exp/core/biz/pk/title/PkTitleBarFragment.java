/*
 * Gives the base title bar fragment its layout, its timer text view and the start info from a
 * restored PkTitleBarConfig, and wires back and submit to the same manual-submit event.
 */
package com.nd.ele.android.exp.core.biz.pk.title;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.biz.base.BaseResponseTitleBarFragment;
import com.nd.ele.android.exp.core.biz.base.ExpBizEventProvider;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/** The PK answer page's title bar: back (asks to submit), the countdown, and submit. */
public class PkTitleBarFragment extends BaseResponseTitleBarFragment {

    private static final String ARG_CONFIG = "pk_title_bar_config";

    @Restore(ARG_CONFIG)
    private PkTitleBarConfig mConfig;

    public static PkTitleBarFragment newInstance(PkTitleBarConfig config) {
        return FragmentBuilder.create(new PkTitleBarFragment()).putSerializable(ARG_CONFIG, config).build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_fragment_pk_titlebar;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        View.OnClickListener submit = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExpBizEventProvider.postManualSubmit();
            }
        };
        // Back does not close the page: both views post a manual submit, so leaving goes through
        // submission.
        findView(R.id.tv_back).setOnClickListener(submit);
        findView(R.id.tv_submit).setOnClickListener(submit);
    }

    @Override
    protected StartAnswerInfo getStartAnswerInfo() {
        // Null when no config was restored.
        return mConfig == null ? null : mConfig.getStartAnswerInfo();
    }

    @Override
    protected TextView getTimerView() {
        return findView(R.id.tv_timer);
    }
}
