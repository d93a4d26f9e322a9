package com.nd.sdp.android.common.search_widget.provider;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.common.search_widget.SearchMode;

import java.util.List;

import rx.Observable;

/**
 * Stand-in for the vendor search widget's provider: a source of results that the search screen
 * shows in its list, one row a result, with the provider's own views.
 */
public interface ISearchProvider<T> {
    SearchMode getSearchMode();

    String getSearchSourceCode();

    int getItemViewType(T result);

    int getSectionHeaderStringResId();

    int getSectionFooterStringResId();

    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    void onBindViewHolder(RecyclerView.ViewHolder holder, T result);

    /** The view shown when nothing is found; null for the widget's own. */
    View getSearchNoneView(ViewGroup parent, String keyword);

    Observable<List<T>> getSearchObservable(ISearchCondition condition);

    void onViewRecycled(RecyclerView.ViewHolder holder);

    void onDestroy();
}
