/*
 * Puts one footer row after the subclass's data rows: data rows take positions 0 to
 * getDataCount()-1, and the footer takes position getDataCount(). Subclasses supply only the
 * count, the holder creation and the binding for data rows. This adapter creates and binds the
 * footer itself, and setLoadState redraws only that row.
 */
package com.nd.android.im.chatroom_ui.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.im.chatroom_ui.R;

/**
 * A list adapter whose last row is a footer telling the paging state: a page is loading (LOADING),
 * all is shown (NO_MORE), or blank while more may come (NORMAL).
 */
public abstract class LoadMoreAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Negative, so it cannot clash with view type 0, which every data row returns.
     */
    public static final int TYPE_FOOTER = -1;

    public enum LoadState {
        NORMAL, LOADING, NO_MORE
    }

    private LoadState loadState = LoadState.NORMAL;

    protected abstract int getDataCount();

    protected abstract VH onCreateDataHolder(ViewGroup parent);

    protected abstract void onBindDataHolder(VH holder, int position);

    public LoadState getLoadState() {
        return loadState;
    }

    public void setLoadState(LoadState state) {
        loadState = state;
        // The footer's position equals the data count, so only that row is rebound; with 3 rooms,
        // position 3 is refreshed.
        notifyItemChanged(getDataCount());
    }

    public boolean isFooter(int position) {
        return position == getDataCount();
    }

    private static String getString(View view, int id) {
        return view.getContext().getString(id);
    }

    @Override
    public int getItemCount() {
        // Always one more than the data, so an empty list still shows the footer, at position 0.
        return getDataCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? TYPE_FOOTER : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View footer = LayoutInflater.from(parent.getContext()).inflate(R.layout.chatroom_list_footer, parent, false);
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return onCreateDataHolder(parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isFooter(position)) {
            // The root of chatroom_list_footer must be a TextView, or this cast throws.
            TextView footer = (TextView) holder.itemView;
            footer.setText(loadState == LoadState.LOADING ? getString(footer, R.string.chatroom_loading)
                    : loadState == LoadState.NO_MORE ? getString(footer, R.string.chatroom_no_more) : "");
        } else {
            // Non-footer holders come only from onCreateDataHolder, so the unchecked cast to VH
            // holds.
            onBindDataHolder((VH) holder, position);
        }
    }
}
