/*
 * Abstract intermediary for a header/footer RecyclerView adapter that deals in items of type E. It
 * adds two abstract list hooks that every subclass must implement, leaving item storage entirely
 * to the subclass.
 */
package com.nd.ele.android.exp.main.adapter;

import android.support.v7.widget.RecyclerView;

import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 加载更多Intermediary
 * 刷新或加载更多，需要定制
 */
public abstract class LoadMoreIntermediary<T extends RecyclerView.ViewHolder, E> implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<T> {
    public LoadMoreIntermediary() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public abstract void setItems(List<E> list);

    public abstract void addItems(List<E> list);

}
