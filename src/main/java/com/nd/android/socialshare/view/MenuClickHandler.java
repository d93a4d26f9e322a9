package com.nd.android.socialshare.view;

import com.nd.android.socialshare.R;
import com.nd.android.socialshare.command.CommandRunner;

/**
 * A menu of the menu popup is picked: gets the share link (showing the loading dialog), then the
 * share dialog opens.
 */
class MenuClickHandler implements ShareMenuAdapter.MenuClickListener {
    final ShareMenuDialog dialog;

    MenuClickHandler(ShareMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onMenuClick(SocialShareMenu menu) {
        dialog.loadingDialog.show(dialog.activity.getString(R.string.umeng_socialize_loading));
        CommandRunner.post(new ShareUrlTask(this, dialog.activity), new ShareUrlCallback(this, menu));
    }
}
