/*
 * Passes each touch event on one data row of a RecyclerViewBaseAdapter to the adapter's touch
 * callback, together with the data position captured at bind time.
 */
package com.nd.module_emotionmall.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class BaseItemTouchListener implements View.OnTouchListener {

    final RecyclerViewBaseAdapter adapter;
    final int position;

    BaseItemTouchListener(RecyclerViewBaseAdapter recyclerviewbaseadapter, int i)
    {
        adapter = recyclerviewbaseadapter;
        position = i;
        if(Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        adapter.onItemTouchListener.onItemTouch(view, this.position, motionevent);
        // Returning false leaves the event unconsumed, so the row's click and long-click handling
        // still receive it.
        return false;
    }

}
