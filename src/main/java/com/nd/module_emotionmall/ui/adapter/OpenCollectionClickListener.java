/*
 * Opens the emotion collection screen from an EmotionManagementAdapter row. It launches through
 * the adapter's context.
 */
package com.nd.module_emotionmall.ui.adapter;

import android.app.Activity;
import android.view.View;

import com.nd.module_emotionmall.ui.activity.EmotionCollectionActivity;
import com.nd.sdp.imapp.fix.Hack;

class OpenCollectionClickListener
    implements android.view.View.OnClickListener
{

    final EmotionManagementAdapter adapter;

    OpenCollectionClickListener(EmotionManagementAdapter emotionmanagementadapter)
    {
        adapter = emotionmanagementadapter;
        if(Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view)
    {
        // The adapter's context is cast to Activity, so it must be one, or the click throws
        // ClassCastException.
        EmotionCollectionActivity.start((Activity)adapter.context);
    }
}
