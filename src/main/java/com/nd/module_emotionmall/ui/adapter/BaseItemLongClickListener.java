/*
 * Forwards a long press on one data row of a RecyclerViewBaseAdapter to the adapter's long-click
 * callback, with the data position captured at bind time.
 */
package com.nd.module_emotionmall.ui.adapter;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class BaseItemLongClickListener implements View.OnLongClickListener {
    final RecyclerViewBaseAdapter adapter;
    final int position;

    BaseItemLongClickListener(RecyclerViewBaseAdapter recyclerviewbaseadapter, int i)
    {
        adapter = recyclerviewbaseadapter;
        position = i;
        if(Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onLongClick(View view)
    {
        adapter.onItemLongClickListener.onItemLongClick(view, position);
        // Returning true consumes the long press, so the view does not treat the same gesture as a
        // click.
        return true;
    }
}
