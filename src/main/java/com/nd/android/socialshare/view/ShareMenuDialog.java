/*
 * Shows share menus in a full-screen popup over the activity and, once a menu is chosen, swaps the
 * popup for a ShareDialog. setMenus should run before show so the grid has rows and the share
 * object is set. The package-level fields are read by the URL callback through its click handler,
 * which hides the loading dialog and then calls showShareDialog.
 */
package com.nd.android.socialshare.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.nd.android.socialshare.R;
import com.nd.android.socialshare.ShareObject;
import com.nd.android.socialshare.util.LoadingDialogController;

import java.util.List;

/**
 * 分享按钮对话框
 */
public class ShareMenuDialog {
    ShareObject shareObject;
    Activity activity;
    ShareDialog shareDialog;
    PopupWindow popupWindow;
    LoadingDialogController loadingDialog;

    private View shadeLayout;
    private LineGridView gridView;

    private ShareMenuAdapter menuAdapter;

    public ShareMenuDialog(Activity activity) {
        this.activity = activity;
        initViews();
    }

    /**
     * The share dialog is shown before the popup is dismissed, and it gets the same shareObject,
     * possibly with an updated target URL.
     */
    final void showShareDialog(SocialShareMenu menu) {
        shareDialog = new ShareDialog(activity);
        shareDialog.setShareData(shareObject, menu);
        shareDialog.show();
        popupWindow.dismiss();
    }

    private void initViews() {
        final View layout = LayoutInflater.from(activity).inflate(R.layout.share_social_component_share_dialog, null);
        gridView = (LineGridView) layout.findViewById(R.id.grid_view);
        shadeLayout = layout.findViewById(R.id.shade_layout);
        shadeLayout.setOnClickListener(new ShadeClickListener(this));

        menuAdapter = new ShareMenuAdapter(activity);
        menuAdapter.setListener(new MenuClickHandler(this));
        gridView.setAdapter(menuAdapter);

        // The popup fills the screen and is focusable and touchable so the grid and shade layout
        // get taps; the empty BitmapDrawable background lets outside touches and back presses
        // dismiss it on older Android versions.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupDismissListener(this));

        loadingDialog = new LoadingDialogController(activity);
    }

    public void show() {
        // Anchored to the decor view at the bottom with no offset.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void setMenus(List<SocialShareMenu> menus, ShareObject shareObject) {
        this.shareObject = shareObject;
        menuAdapter.setItems(menus);
    }
}
