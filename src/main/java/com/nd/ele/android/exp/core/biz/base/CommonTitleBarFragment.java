/*
 * Shows a simple title bar from a fixed layout whose back view closes the host activity.
 */
package com.nd.ele.android.exp.core.biz.base;

import android.os.Bundle;
import android.view.View;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.base.BaseCoreFragment;

/**
 * 通用标题栏的实现
 */

public class CommonTitleBarFragment extends BaseCoreFragment {

	@Override
	protected int getLayoutId() {
		return R.layout.ele_exp_fragment_common_titlebar;
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		initView();
	}

	private void initView() {
		// Clicking back finishes the whole activity, not just this fragment.
		findView(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
	}
}
