/*
 * Turns a click on the add control of an EmotionCollectionAdapter into a call to that adapter's
 * addListener.onAddClick(), which takes no arguments and is read at click time.
 */
package com.nd.module_emotionmall.ui.adapter;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class CollectionAddClickListener implements View.OnClickListener
{
    final EmotionCollectionAdapter adapter;

    CollectionAddClickListener(EmotionCollectionAdapter emotioncollectionadapter)
    {
        adapter = emotioncollectionadapter;
        if(Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view)
    {
        adapter.addListener.onAddClick();
    }
}
