/*
 * RecyclerView adapter base that puts an optional header view at adapter position 0, ahead of the
 * subclass's data rows. Subclasses supply the data count, holder creation and binding in data
 * positions. This class converts adapter positions to data positions by subtracting one when a
 * header is set. While binding, it installs per-row listeners that forward click, long-click and
 * touch to whichever callbacks are set. When attached to a grid, it makes the header span the full
 * row.
 */
package com.nd.module_emotionmall.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.imapp.fix.Hack;

/**
 * encapsulate headView and item click and so on
 */
public abstract class RecyclerViewBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;

    /**
     * These callbacks are package-private because the Base*Listener classes read them directly
     * when each event fires.
     */
    RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener;
    RecyclerViewBaseAdapter.OnItemLongClickListener onItemLongClickListener;
    OnItemTouchListener onItemTouchListener;

    public RecyclerViewBaseAdapter(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A non-null value means a header occupies adapter position 0.
     */
    private View headerView;

    /**
     * Header is type 1 and data is type 2. Unless getItemViewType is overridden,
     * createDataViewHolder only ever receives 2.
     */
    private final int viewTypeHeader = 1;
    private final int viewTypeItem = 2;

    /**
     * Counts data rows only; getItemCount adds the header.
     */
    public abstract int getDataCount();

    public abstract RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType);

    /**
     * The position passed here is already a data position, shifted past any header.
     */
    public abstract void bindDataViewHolder(RecyclerView.ViewHolder holder, int postion);

    /**
     * Setting or clearing the header changes getItemCount and every position mapping. This setter
     * sends no change notification itself.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setOnItemClickListener(RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public boolean hasHeaderView() {
        return headerView != null;
    }

    @Override
    public int getItemCount() {
        // Example: 5 data rows with a header gives 6 items; without a header it gives 5.
        if (hasHeaderView())
            return getDataCount() + 1;

        return getDataCount();
    }

    @Override
    public int getItemViewType(int position) {
        int itemViewType = viewTypeItem;
        if (hasHeaderView()) {
            // Only position 0 can be the header, and only while a header view is set.
            if (position == 0)
                itemViewType = viewTypeHeader;
        }

        return itemViewType;

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // Only a GridLayoutManager present at attach time gets the header span lookup. Other
        // layout managers are left alone.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(this, gridLayoutManager));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        switch (viewType) {
            // The header has nothing to bind and gets no item listeners.
            case viewTypeHeader:
                break;
            case viewTypeItem:

                // Converts an adapter position to a data position: with a header, adapter position
                // 3 becomes data position 2.
                if (hasHeaderView()) {
                    position--;
                }

                // Each bind installs fresh listeners that capture the current data position, so a
                // recycled view does not keep the previous row's position. A listener is added
                // only when its callback is set at bind time.
                if (onItemClickListener != null) {
                    holder.itemView.setOnClickListener(new BaseItemClickListener(this, position));
                }
                if (onItemLongClickListener != null) {
                    holder.itemView.setOnLongClickListener( new BaseItemLongClickListener(this, position));
                }
                if (onItemTouchListener != null) {
                    holder.itemView.setOnTouchListener( new BaseItemTouchListener(this, position));
                }

                bindDataViewHolder(holder, position);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The header type reuses the single stored headerView; every other type is created by the
        // subclass.
        if (viewType == viewTypeHeader)
            holder = new HeaderViewHolder(headerView);
        else
            holder = createDataViewHolder(parent, viewType);

        return holder;
    }

    /**
     * Holds the header view unchanged, since onBindViewHolder binds nothing for the header type.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View inflate) {
            super(inflate);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Callback for clicks on data items.
     */
    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }

    /**
     * Callback for long presses on data items, with the data position, which excludes the header.
     */
    public interface OnItemLongClickListener {

        void onItemLongClick(View view, int position);
    }

    /**
     * Callback for touch events on data items.
     */
    public interface OnItemTouchListener {
        void onItemTouch(View view, int position, MotionEvent event);
    }
}
