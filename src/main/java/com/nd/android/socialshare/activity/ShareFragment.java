/*
 * Fragment holding the grid of social share platforms that ShareActivity.showSocialPanel places in
 * its panel. Unlike MoreFragment it carries no arguments. Instead, initViews reads the platform
 * list from the shared SocializeConfig and the entity from ShareManager2's social service when the
 * view is built, so the grid reflects their state at that moment.
 */
package com.nd.android.socialshare.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.socialshare.R;
import com.nd.android.socialshare.ShareManager2;
import com.nd.android.socialshare.sdk.bean.SocializeConfig;
import com.nd.android.socialshare.view.LineGridView;
import com.nd.android.socialshare.view.PlatformAdapter;
import com.nd.sdp.imapp.fix.Hack;

public class ShareFragment extends Fragment {

    public ShareFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ShareFragment getInstance() {

        return new ShareFragment();

    }

    private void initViews(View view) {
        View shadeLayout = view.findViewById(R.id.shade_layout);
        shadeLayout.setOnClickListener(new ShareFragmentShadeListener(this));

        LineGridView gridView = (LineGridView) view.findViewById(R.id.grid_view);

        PlatformAdapter adapter = new PlatformAdapter(getActivity());

        SocializeConfig socializeConfig = SocializeConfig.getSocializeConfig();

        // Binds the config's platforms to the current entity; the third argument is passed as null
        // here.
        adapter.bindData(socializeConfig.getPlatforms(), ShareManager2.getInstance().getUmSocialService().getEntity(), null);

        gridView.setAdapter(adapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so no container's layout params are applied to the root view.
        View view = inflater.inflate(R.layout.share_panel, null);


        initViews(view);

        return view;
    }

}
