/*
 * Load-more callback attached to the wrapper when the base list first builds its adapter: it stops
 * any pull-to-refresh spinner, marks the fragment as fetching a later page and asks the subclass
 * to load more.
 */
package com.nd.module_emotionmall.ui.fragment;

import com.nd.module_emotionmall.ui.adapter.LoadMoreWrapper;
import com.nd.sdp.imapp.fix.Hack;

class BaseLoadMoreListener implements LoadMoreWrapper.OnLoadMoreListener {

    final EmotionMallBaseListFragment fragment;

    BaseLoadMoreListener(EmotionMallBaseListFragment fragment){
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
        // Set before loadMore runs, so a subclass that checks getPageIndex appends the results
        // instead of replacing them.
        fragment.pageIndex = fragment.PAGE_NEXT;
        fragment.loadMore();

    }
}
