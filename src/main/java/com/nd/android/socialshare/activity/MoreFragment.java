/*
 * Fragment that shows a grid of extra share menu items for one ShareObject. getInstance packs the
 * object and the menu list into the arguments bundle. onCreateView reads them back, and initViews
 * builds the grid, the shade click listener and the loading dialog. The package-private
 * mShareObject and mProgressDialog are read and changed by ShareUrlCommand and TargetUrlCallback
 * through their callback's fragment reference. showShareDlg ends the flow by opening a ShareDialog
 * and posting EVENTBUS_DISMISS_PANEL, which a registered ShareEventReceiver turns into
 * ShareActivity.dismiss.
 */
package com.nd.android.socialshare.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.socialshare.R;
import com.nd.android.socialshare.ShareObject;
import com.nd.android.socialshare.util.LoadingDialogController;
import com.nd.android.socialshare.view.LineGridView;
import com.nd.android.socialshare.view.ShareDialog;
import com.nd.android.socialshare.view.ShareMenuAdapter;
import com.nd.android.socialshare.view.SocialShareMenu;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class MoreFragment extends Fragment {

    private static final String KEY_SHARE_MENU_LIST = "KEY_SHARE_MENU_LIST";
    private static final String KEY_SHARE_OBJECT = "KEY_SHARE_OBJECT";
    private List<SocialShareMenu> mMenuList;
    /**
     * Package-private so TargetUrlCallback can replace its target URL and ShareUrlCommand can read
     * it.
     */
    ShareObject mShareObject;
    /**
     * Created only in initViews, so it is null until the view exists; TargetUrlCallback hides it.
     */
    LoadingDialogController mProgressDialog;

    public MoreFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static MoreFragment getInstance(List<SocialShareMenu> list, ShareObject shareObject) {

        MoreFragment fragment = new MoreFragment();

        Bundle bundle = new Bundle();

        bundle.putSerializable(KEY_SHARE_OBJECT, shareObject);
        // The list implementation must be Serializable (an ArrayList is); otherwise this cast
        // throws ClassCastException.
        bundle.putSerializable(KEY_SHARE_MENU_LIST, (Serializable) list);


        fragment.setArguments(bundle);

        return fragment;

    }

    private void initViews(View view) {
        View shadeLayout = view.findViewById(R.id.shade_layout);
        shadeLayout.setOnClickListener(new MoreFragmentShadeListener(this));

        LineGridView gridView = (LineGridView) view.findViewById(R.id.grid_view);

        ShareMenuAdapter adapter = new ShareMenuAdapter(getActivity());
        adapter.addItems(mMenuList);

        adapter.setListener(new MoreFragmentCallback(this));

        gridView.setAdapter(adapter);

        mProgressDialog = new LoadingDialogController(getActivity());
    }

    final void showShareDlg(SocialShareMenu menu) {
        ShareDialog shareDialog = new ShareDialog(getActivity());
        shareDialog.setShareData(mShareObject, menu);
        shareDialog.show();
        // close panel
        EventBus.postEvent("EVENTBUS_DISMISS_PANEL", null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.share_social_component_share_dialog, null);


        Bundle bundle = getArguments();
        mShareObject = (ShareObject) bundle.getSerializable(KEY_SHARE_OBJECT);
        // Both fields must be set before initViews, which hands mMenuList to the adapter; the
        // arguments exist only when the fragment came from getInstance.
        mMenuList = (List<SocialShareMenu>) bundle.getSerializable(KEY_SHARE_MENU_LIST);

        initViews(view);

        return view;
    }

}
