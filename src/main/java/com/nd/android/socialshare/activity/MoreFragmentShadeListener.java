package com.nd.android.socialshare.activity;

import android.view.View;

/**
 * A tap on the shade above the panel closes the share screen.
 */
class MoreFragmentShadeListener implements View.OnClickListener {
    final MoreFragment fragment;

    MoreFragmentShadeListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
