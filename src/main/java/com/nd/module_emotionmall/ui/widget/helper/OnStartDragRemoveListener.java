package com.nd.module_emotionmall.ui.widget.helper;

import android.support.v7.widget.RecyclerView;

/** The management list's row asks to be dragged (its handle touched) or removed. */
public interface OnStartDragRemoveListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);

    void onStartRemove(RecyclerView.ViewHolder viewHolder);
}
