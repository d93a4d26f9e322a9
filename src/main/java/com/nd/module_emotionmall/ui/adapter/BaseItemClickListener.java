/*
 * Forwards a click on one data row of a RecyclerViewBaseAdapter to that adapter's item-click
 * callback, passing the data position captured when the row was bound.
 */
package com.nd.module_emotionmall.ui.adapter;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class BaseItemClickListener implements View.OnClickListener {
    final RecyclerViewBaseAdapter adapter;
    final int position;

    BaseItemClickListener(RecyclerViewBaseAdapter recyclerviewbaseadapter, int i)
    {
        adapter = recyclerviewbaseadapter;
        position = i;
        if(Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view)
    {
        // The callback is read when the click happens, not at bind time; the adapter only installs
        // this listener while that callback is set.
        adapter.onItemClickListener.onItemClick(view, position);
    }
}
