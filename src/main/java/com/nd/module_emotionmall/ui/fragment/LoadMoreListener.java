/*
 * Load-more callback attached by setupAdapter after the first page arrives. Like the base
 * listener, it stops any refresh spinner, sets pageIndex to PAGE_NEXT and calls the fragment's
 * loadMore.
 */
package com.nd.module_emotionmall.ui.fragment;

import com.nd.module_emotionmall.ui.adapter.LoadMoreWrapper;
import com.nd.sdp.imapp.fix.Hack;

class LoadMoreListener implements LoadMoreWrapper.OnLoadMoreListener {

    final EmotionMallBaseListFragment fragment;

    LoadMoreListener(EmotionMallBaseListFragment fragment){
        this.fragment = fragment;
        // Never true; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onLoadMore() {

        if (fragment.refreshLayout.isRefreshing()) {
            fragment.refreshLayout.setRefreshing(false);
        }
        fragment.pageIndex = fragment.PAGE_NEXT;
        fragment.loadMore();

    }
}
