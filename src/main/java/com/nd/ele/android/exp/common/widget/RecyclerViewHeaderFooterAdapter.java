/*
 * Lays out one list as headers, then the intermediary's rows, then footers, and maps each adapter
 * position to one of the three parts. Headers and footers get reserved view types near
 * Integer.MIN_VALUE that encode their index, so onCreateViewHolder can turn a type back into the
 * stored view. All other types, and all binding, go to the intermediary, with positions shifted
 * past the headers.
 */
package com.nd.ele.android.exp.common.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter that shows header views, the rows an intermediary supplies, then footer
 * views.
 */
public class RecyclerViewHeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header i has type MIN_VALUE + i and footer i has type MIN_VALUE + 1000 + i; the
     * intermediary's own types must lie outside these ranges, or they are taken for a header or
     * footer.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1000;

    private final IRecyclerViewIntermediary mIntermediary;
    private final List<View> mHeaders = new ArrayList<>();
    private final List<View> mFooters = new ArrayList<>();

    /** Supplies the rows between the headers and the footers. */
    public interface IRecyclerViewIntermediary<VH extends RecyclerView.ViewHolder> {
        int getItemCount();

        Object getItem(int position);

        int getItemViewType(int position);

        VH getViewHolder(ViewGroup parent, int viewType);

        void populateViewHolder(VH holder, int position);
    }

    public RecyclerViewHeaderFooterAdapter(RecyclerView.LayoutManager layoutManager, IRecyclerViewIntermediary intermediary) {
        mIntermediary = intermediary;
    }

    public void addHeader(View view) {
        mHeaders.add(view);
        // A full refresh is used because every later position shifts by one.
        notifyDataSetChanged();
    }

    public void addFooter(View view) {
        mFooters.add(view);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mHeaders.size() + mIntermediary.getItemCount() + mFooters.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaders.size()) {
            return TYPE_HEADER + position;
        }
        int row = position - mHeaders.size();
        if (row < mIntermediary.getItemCount()) {
            return mIntermediary.getItemViewType(row);
        }
        // Example with 2 headers, 5 rows and 1 footer: position 1 gives MIN_VALUE + 1, position 4
        // is row 2 of the intermediary, and position 7 gives row 5, which is footer 0.
        return TYPE_FOOTER + row - mIntermediary.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + mHeaders.size()) {
            return new FixedViewHolder(detach(mHeaders.get(viewType - TYPE_HEADER)));
        }
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + mFooters.size()) {
            return new FixedViewHolder(detach(mFooters.get(viewType - TYPE_FOOTER)));
        }
        return mIntermediary.getViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders wrap ready-made views and need no binding.
        if (holder instanceof FixedViewHolder) {
            return;
        }
        mIntermediary.populateViewHolder(holder, position - mHeaders.size());
    }

    private static View detach(View view) {
        // A view can have only one parent, so it is taken out of any previous one before a holder
        // wraps it, then given full-width layout params for the list.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
