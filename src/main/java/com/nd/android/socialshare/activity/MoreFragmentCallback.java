package com.nd.android.socialshare.activity;

import com.nd.android.socialshare.R;
import com.nd.android.socialshare.command.CommandRunner;
import com.nd.android.socialshare.view.ShareMenuAdapter;
import com.nd.android.socialshare.view.SocialShareMenu;

/**
 * A menu of the More panel is picked: gets the share link (showing the loading dialog), then the
 * share dialog opens.
 */
class MoreFragmentCallback implements ShareMenuAdapter.MenuClickListener {
    final MoreFragment fragment;

    MoreFragmentCallback(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMenuClick(SocialShareMenu menu) {
        fragment.mProgressDialog.show(fragment.getString(R.string.umeng_socialize_loading));
        CommandRunner.post(new ShareUrlCommand(this, fragment.getActivity()), new TargetUrlCallback(this, menu));
    }
}
