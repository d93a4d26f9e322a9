/*
 * Asks an EmotionManagementAdapter's actionListener to start removing one row, passing the row
 * holder captured at bind time, when the remove control is clicked.
 */
package com.nd.module_emotionmall.ui.adapter;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class RemoveClickListener
    implements android.view.View.OnClickListener
{

    final EmotionManagementAdapter adapter;
    final EmotionManagementAdapter.EmotionManagementHolder holder;

    RemoveClickListener(EmotionManagementAdapter emotionmanagementadapter, EmotionManagementAdapter.EmotionManagementHolder emotionmanagementholder)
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
        // The holder is passed rather than a position, so the receiver can read the holder's
        // current position when it acts.
        adapter.actionListener.onStartRemove(holder);
    }
}
