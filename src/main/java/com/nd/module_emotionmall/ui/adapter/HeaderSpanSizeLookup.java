/*
 * Sets grid span sizes for a RecyclerViewBaseAdapter, so that the header fills a whole row and
 * every other item takes one span.
 */
package com.nd.module_emotionmall.ui.adapter;

import android.support.v7.widget.GridLayoutManager;

import com.nd.sdp.imapp.fix.Hack;

class HeaderSpanSizeLookup extends android.support.v7.widget.GridLayoutManager.SpanSizeLookup {

    final RecyclerViewBaseAdapter adapter;
    final GridLayoutManager layoutManager;

    HeaderSpanSizeLookup(RecyclerViewBaseAdapter recyclerviewbaseadapter, GridLayoutManager gridlayoutmanager)
    {
        adapter = recyclerviewbaseadapter;
        layoutManager = gridlayoutmanager;
        if(Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getSpanSize(int i)
    {
        // Example: with a header and a span count of 4, position 0 takes 4 spans and positions 1
        // and up take 1. Without a header, position 0 takes 1.
        if (adapter.hasHeaderView() && i == 0)
            return layoutManager.getSpanCount();
        else
            return 1;
    }
}
