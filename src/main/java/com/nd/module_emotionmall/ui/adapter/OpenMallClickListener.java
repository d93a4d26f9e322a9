/*
 * Opens the emotion mall list screen from an EmotionManagementAdapter. It passes the adapter's
 * context straight to EmotionMallListActivity.start.
 */
package com.nd.module_emotionmall.ui.adapter;

import android.view.View;

import com.nd.module_emotionmall.ui.activity.EmotionMallListActivity;
import com.nd.sdp.imapp.fix.Hack;

class OpenMallClickListener
    implements android.view.View.OnClickListener
{

    final EmotionManagementAdapter adapter;

    OpenMallClickListener(EmotionManagementAdapter emotionmanagementadapter)
    {
        adapter = emotionmanagementadapter;
        if(Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view)
    {
        // Unlike the collection listener, this one does not cast the context to Activity.
        EmotionMallListActivity.start(adapter.context);
    }
}
