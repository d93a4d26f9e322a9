/*
 * Forwards a click on one row of an EmotionMallMainListAdapter to that adapter's
 * itemClickListener, passing the position captured when the listener was created.
 */
package com.nd.module_emotionmall.ui.adapter;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class ItemClickListener
    implements android.view.View.OnClickListener
{

    final EmotionMallMainListAdapter adapter;
    final int position;

    ItemClickListener(EmotionMallMainListAdapter emotionmallmainlistadapter, int i)
    {
        adapter = emotionmallmainlistadapter;
        position = i;
        if(Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view)
    {
        // The adapter's listener is read at click time.
        adapter.itemClickListener.onItemClick(view, position);
    }
}
