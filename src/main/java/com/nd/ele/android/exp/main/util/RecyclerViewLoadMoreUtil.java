/*
 * Adds a text footer to a header/footer adapter and watches the list's scrolling to drive paging.
 * After each load the owner calls setBottomState, with STATE_MORE if rows remain or STATE_NO_MORE
 * if not. When the list reaches its bottom in STATE_MORE, the class switches itself to
 * STATE_LOADING before calling the listener, so further scroll events send no second request.
 */
package com.nd.ele.android.exp.main.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.TextView;

import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.ele.android.exp.main.R;

/**
 * A list's footer that tells whether more rows can be loaded: state 1 loading, 2 no more, 3 more
 * to load. Scrolling to the end in state 3 asks the listener for the next page.
 */
public class RecyclerViewLoadMoreUtil {

    public static final int STATE_LOADING = 1;
    public static final int STATE_NO_MORE = 2;
    public static final int STATE_MORE = 3;

    private final TextView mFooter;
    private LoadMoreListener mListener;
    /**
     * Starts at no-more, so nothing is requested until the owner reports that more rows exist.
     */
    private int mState = STATE_NO_MORE;

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public RecyclerViewLoadMoreUtil(Context context, RecyclerView recyclerView, RecyclerViewHeaderFooterAdapter adapter) {
        mFooter = new TextView(context);
        mFooter.setId(R.id.tv_load_more);
        mFooter.setGravity(Gravity.CENTER);
        // Converts 12 dp to pixels; with a display density of 2.0 the padding is 24 px on each
        // side.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        mFooter.setPadding(pad, pad, pad, pad);
        adapter.addFooter(mFooter);
        setBottomState(STATE_NO_MORE);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // getChildCount() > 0 keeps an empty list, which also cannot scroll down, from
                // asking for a page; canScrollVertically(1) being false means the bottom has been
                // reached.
                if (mState == STATE_MORE && mListener != null && view.getChildCount() > 0
                        && !view.canScrollVertically(1)) {
                    // The state changes before the callback, so later onScrolled calls see
                    // LOADING, and a listener that sets the state right away is not overwritten.
                    setBottomState(STATE_LOADING);
                    mListener.onLoadMore();
                }
            }
        });
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        mListener = listener;
    }

    public void setBottomState(int state) {
        mState = state;
        // Any value other than 1 or 3 shows the no-more text.
        mFooter.setText(state == STATE_LOADING ? R.string.ele_exp_loading
                : state == STATE_MORE ? R.string.ele_exp_load_more : R.string.ele_exp_no_more);
    }
}
