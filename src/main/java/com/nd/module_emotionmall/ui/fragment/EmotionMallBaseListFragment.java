/*
 * Base for paged emotion-mall lists shown in a RecyclerView inside a SwipeRefreshLayout.
 * onViewCreated finds the views, wraps the subclass's adapter in a LoadMoreWrapper and then calls
 * initPresenter. After that, pull-to-refresh resets pageIndex to PAGE_FIRST and calls loadData,
 * while the wrapper's load-more callback sets PAGE_NEXT and calls loadMore. Subclasses report back
 * through handleLoadResult or onLoadFailed, which stop the spinner and set the wrapper's load
 * state. pageIndex and refreshLayout are package-visible so the listener classes can change them.
 */
package com.nd.module_emotionmall.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.ui.adapter.LoadMoreWrapper;
import com.nd.sdp.android.common.res.CommonBaseFragment;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public abstract class EmotionMallBaseListFragment extends CommonBaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private final String tag = EmotionMallBaseListFragment.class.getSimpleName();
    public final int PAGE_FIRST = 0;
    public final int PAGE_NEXT = 1;
    /**
     * Holds either PAGE_FIRST or PAGE_NEXT; subclasses read it through getPageIndex to decide
     * whether results replace or extend the list.
     */
    int pageIndex = 0;

    SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LoadMoreWrapper loadMoreWrapper;

    public EmotionMallBaseListFragment() {
        // Never true; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 初始化界面
     */
    private void initViews(View view) {

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color14));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setProgressViewOffset(true, 0, getResources().getDimensionPixelSize(R.dimen.emotionmall_srlayout_offset));

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        // Shows the spinner at once because the first load starts from initPresenter, not from a
        // swipe; handleLoadResult or onLoadFailed hides it again.
        refreshLayout.setRefreshing(true);
        pageIndex = 0;
    }

    /**
     * Called by a subclass once its first page arrives: it puts the adapter inside the existing
     * wrapper and attaches the wrapper again. loadMoreWrapper exists only if createAdapter
     * returned non-null in onViewCreated.
     */
    public void setupAdapter(RecyclerView.Adapter adapter) {

        loadMoreWrapper.setInnerAdapter(adapter);
        recyclerView.setAdapter(loadMoreWrapper);

        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreListener(this));
    }

    public void handleLoadResult(List lists, List totalData) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

        int currentPage = 0;
        if (lists != null) {
            if (totalData != null) {
                int totalCount = totalData.size();
                currentPage = totalCount / 10; // 总的页数
            }

            // A batch of fewer than 10 items sets load state 2 and a full batch sets 0. For
            // example, 7 items give 2 and 10 items give 0; a null batch also gives 2.
            int count = lists.size();
            if (count < 10) {
                loadMoreWrapper.setLoadState(2);
            } else {
                loadMoreWrapper.setLoadState(0);
            }
        } else {
            loadMoreWrapper.setLoadState(2);
        }
    }

    /**
     * 初始化Presenter
     */
    public abstract void initPresenter();

    /**
     * 请求数据（可多次请求）
     */
    public abstract void loadData();

    /**
     * 加载更多（由系统触发）
     */
    public abstract void loadMore();

    /**
     * 创建适配器
     *
     * @return 适配器实例
     */
    public abstract RecyclerView.Adapter createAdapter();

    /**
     * 加载失败
     */
    public void onLoadFailed() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

        // The wrapper is missing when createAdapter returned null during onViewCreated.
        if (loadMoreWrapper != null) {
            loadMoreWrapper.setLoadState(3);
        }
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.emotionmall_base_list_fragment, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Pull-to-refresh goes back to the first page before asking the subclass to reload.
     */
    @Override
    public void onRefresh() {
        pageIndex = PAGE_FIRST;
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);

        // initViews must run first because the wrapper is attached to recyclerView. initPresenter
        // comes last because a subclass may use the adapter built here.
        if (createAdapter() != null) {
            loadMoreWrapper = new LoadMoreWrapper(createAdapter());
            recyclerView.setAdapter(loadMoreWrapper);
            recyclerView.setItemViewCacheSize(0);
            loadMoreWrapper.setOnLoadMoreListener(new BaseLoadMoreListener(this));
        }

        initPresenter();
    }

}
