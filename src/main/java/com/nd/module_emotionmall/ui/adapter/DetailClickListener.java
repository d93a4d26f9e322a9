/*
 * Opens the detail screen for the emotion package shown in one row of an EmotionManagementAdapter.
 * The package is read from the row's content view tag when the click happens.
 */
package com.nd.module_emotionmall.ui.adapter;

import android.app.Activity;
import android.view.View;

import com.nd.module_emotionmall.sdk.bean.PackageWrap;
import com.nd.module_emotionmall.ui.activity.EmotionDetailActivity;
import com.nd.sdp.imapp.fix.Hack;

class DetailClickListener
    implements android.view.View.OnClickListener
{

    final EmotionManagementAdapter adapter;
    final EmotionManagementAdapter.EmotionManagementHolder holder;

    DetailClickListener(EmotionManagementAdapter emotionmanagementadapter, EmotionManagementAdapter.EmotionManagementHolder emotionmanagementholder)
    {
        adapter = emotionmanagementadapter;
        holder = emotionmanagementholder;
        if(Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view)
    {
        // Reading the tag at click time means a recycled holder opens whichever PackageWrap was
        // last bound to it.
        PackageWrap packagewrap = (PackageWrap)holder.contentView.getTag();
        // With no tag, the click does nothing. The adapter's context must be an Activity, or the
        // cast throws.
        if (packagewrap != null)
            EmotionDetailActivity.start((Activity)adapter.context, packagewrap.getPkgId(), packagewrap);
    }
}
