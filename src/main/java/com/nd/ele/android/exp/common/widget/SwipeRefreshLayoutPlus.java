package com.nd.ele.android.exp.common.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A pull-to-refresh layout that also asks for more when its list is scrolled to the end (and
 * neither a refresh nor a load is under way).
 */
public class SwipeRefreshLayoutPlus extends SwipeRefreshLayout {

    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mLoadingMore;
    private ScrollView mScrollView;

    public interface OnLoadMoreListener {
        void onLoadingMore();
    }

    public SwipeRefreshLayoutPlus(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayoutPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (mOnLoadMoreListener != null && !mLoadingMore && !isRefreshing()
                            && recyclerView.getChildCount() > 0 && !recyclerView.canScrollVertically(1)
                            && (dy > 0 || recyclerView.canScrollVertically(-1))) {
                        mOnLoadMoreListener.onLoadingMore();
                    }
                }
            });
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    /** A scroll view inside: a pull refreshes only when it is scrolled to its top. */
    public void setScrollview(ScrollView scrollView) {
        mScrollView = scrollView;
    }

    @Override
    public boolean canChildScrollUp() {
        return mScrollView != null ? mScrollView.canScrollVertically(-1) : super.canChildScrollUp();
    }

    public void setLoadingMore(boolean loadingMore) {
        mLoadingMore = loadingMore;
    }

    public boolean isLoadingMore() {
        return mLoadingMore;
    }
}
