package com.nd.android.im.chatroom_ui.view.fragment.hall;

import android.support.v7.widget.GridLayoutManager;

/** A room card takes one of the two columns; the paging footer takes both. */
class HallSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final HallTabFragment fragment;

    HallSpanSizeLookup(HallTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        return fragment.adapter != null && fragment.adapter.isFooter(position) ? 2 : 1;
    }
}
