/*
 * Wraps an inner adapter and adds one footer row at the index equal to the inner count; every
 * lower position is passed to the inner adapter unchanged. The observer mirrors the inner
 * adapter's changes, and insertions or removals become a full refresh because they move the
 * footer. Binding the footer in state 0, with rows present and a listener set, switches the state
 * to 1 and posts onLoadMore. The caller must then report the outcome with setLoadState, since
 * nothing else moves the state on from 1.
 */
package com.nd.module_emotionmall.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.module_emotionmall.R;

/**
 * A list with a footer row under it. The footer's state: 0 more to load (showing it asks for the
 * next page), 1 loading, 2 nothing more, 3 failed (a tap tries again).
 */
public class LoadMoreWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The inner adapter must not use this view type itself, or its rows would be built as footers.
     */
    private static final int TYPE_FOOTER = Integer.MAX_VALUE;

    private RecyclerView.Adapter inner;
    /**
     * Starts at 2, so no load is asked for until the caller sets state 0.
     */
    int loadState = 2;
    OnLoadMoreListener loadMoreListener;
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // An insertion or removal shifts the footer's index, so the whole list is refreshed
            // instead.
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }
    };

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public LoadMoreWrapper(RecyclerView.Adapter inner) {
        setInnerAdapter(inner);
    }

    /**
     * The previous adapter is unregistered so that its changes stop reaching this wrapper; a null
     * adapter throws when the observer is registered.
     */
    public void setInnerAdapter(RecyclerView.Adapter adapter) {
        if (inner != null) {
            inner.unregisterAdapterDataObserver(observer);
        }
        inner = adapter;
        inner.registerAdapterDataObserver(observer);
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setLoadState(int state) {
        loadState = state;
        // The footer is always the last row; with 10 inner rows it sits at index 10 out of 11.
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        return position == inner.getItemCount() ? TYPE_FOOTER : inner.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_FOOTER) {
            return inner.onCreateViewHolder(parent, viewType);
        }
        TextView footer = new TextView(parent.getContext());
        footer.setId(R.id.tv_load_more);
        footer.setGravity(Gravity.CENTER);
        footer.setMinHeight((int) (48 * parent.getResources().getDisplayMetrics().density));
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(footer) {
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_FOOTER) {
            inner.onBindViewHolder(holder, position);
            return;
        }
        TextView footer = (TextView) holder.itemView;
        footer.setOnClickListener(new LoadMoreClickListener(this));
        if (loadState == 0 && inner.getItemCount() > 0 && loadMoreListener != null) {
            // The state is set to 1 before the post, so binding again before the callback runs
            // does not ask twice. The post runs the listener after the bind pass, because
            // RecyclerView does not allow adapter notifications while it is laying out.
            loadState = 1;
            footer.post(new Runnable() {
                @Override
                public void run() {
                    loadMoreListener.onLoadMore();
                }
            });
        }
        // Any state other than 1, 2 or 3, state 0 included, shows the loading text.
        footer.setText(loadState == 1 ? R.string.emotionmall_loading : loadState == 3 ? R.string.emotionmall_load_retry
                : loadState == 2 ? R.string.emotionmall_load_no_more : R.string.emotionmall_loading);
    }

    @Override
    public int getItemCount() {
        // The footer is counted even when the inner list is empty, but with no rows it never
        // triggers a load.
        return inner.getItemCount() + 1;
    }
}
