/*
 * Starts a drag of one row in an EmotionManagementAdapter as soon as a finger touches that row's
 * view. It does this by calling the adapter's actionListener with the row holder.
 */
package com.nd.module_emotionmall.ui.adapter;

import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class DragTouchListener
    implements android.view.View.OnTouchListener
{

    final EmotionManagementAdapter adapter;
    final EmotionManagementAdapter.EmotionManagementHolder holder;

    DragTouchListener(EmotionManagementAdapter emotionmanagementadapter, EmotionManagementAdapter.EmotionManagementHolder emotionmanagementholder)
    {
        adapter = emotionmanagementadapter;
        holder = emotionmanagementholder;
        if(Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        // Masked action 0 is ACTION_DOWN, so only the initial touch starts the drag; move and up
        // events are ignored.
        if (MotionEventCompat.getActionMasked(motionevent) == 0)
        {
            adapter.actionListener.onStartDrag(holder);
            // Both branches return false, so the event stays unconsumed and the view's own touch
            // handling still runs.
            return false;
        } else
        {
            return false;
        }
    }
}
