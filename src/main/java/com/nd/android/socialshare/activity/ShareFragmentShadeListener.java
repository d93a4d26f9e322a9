package com.nd.android.socialshare.activity;

import android.view.View;

/**
 * A tap on the shade above the panel closes the share screen.
 */
class ShareFragmentShadeListener implements View.OnClickListener {
    final ShareFragment fragment;

    ShareFragmentShadeListener(ShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
