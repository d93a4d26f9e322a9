/*
 * On each scroll, checks whether the last visible position has reached the adapter's last row, the
 * footer. If paging is idle and more may come, it first marks the footer LOADING, so later scroll
 * events fail the NORMAL check, and then asks for the next page.
 */
package com.nd.android.im.chatroom_ui.view.fragment.hall;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nd.android.im.chatroom_ui.adapter.base.LoadMoreAdapter.LoadState;

/** Asks for the next page once the footer comes into view while more may come. */
class HallScrollListener extends RecyclerView.OnScrollListener {
    private final HallTabFragment fragment;

    HallScrollListener(HallTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Assumes the list uses a GridLayoutManager; any other manager makes this cast throw.
        GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
        if (fragment.adapter != null && fragment.adapter.getLoadState() == LoadState.NORMAL && fragment.hasMore()
                && manager.findLastVisibleItemPosition() >= fragment.adapter.getItemCount() - 1) {
            fragment.updateState(LoadState.LOADING);
            fragment.presenter.loadMoreChatRooms();
        }
    }
}
