/*
 * Shows one exam's past sessions as a paged list with pull-to-refresh and load-more. afterCreate
 * builds the views and then a PeriodHistoryPresenter, which calls back through the View methods
 * here to toggle the full-screen loader, the footer spinner and the swipe spinner, to append or
 * replace rows, or to show an error. Rows live in the PeriodHistoryIntermediary; the header/footer
 * adapter wraps it and is notified after each change. onStop drops any request in flight, and
 * onStart reloads the first page if that was the one dropped.
 */
package com.nd.ele.android.exp.period.vp.history;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.ele.android.exp.common.widget.ExpComSkinHeader;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.ele.android.exp.common.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.data.model.ResultUserExamSession;
import com.nd.ele.android.exp.period.R;
import com.nd.ele.android.exp.period.vp.base.BaseFragment;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

import java.util.List;

public class PeriodHistoryFragment extends BaseFragment implements PeriodHistoryContract.View{
    /**
     * Bundle key shared by the activity's launch extras and the arguments set in newInstance.
     */
    public static final String ARG_EXAM_CONFIG = "period_history_config";

    private PeriodHistoryContract.Presenter mPresenter;
    private ExpComSkinHeader mSimpleHeader;
    private SwipeRefreshLayoutPlus mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private View mViewLoadingMore;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewAdapter;
    private LoadingAndTipView mLoadingAndTipView;
    private PeriodHistoryIntermediary mIntermediary;
    /**
     * True between a first-page setLoadingIndicator(true) and the matching false; read in onStop.
     */
    private boolean mFirstPageLoading;
    private boolean mRestartOnStart;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_ped_fragment_history;
    }

    @Restore(ARG_EXAM_CONFIG)
    private PeriodHistoryConfig mHistoryConfig;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Views must exist before the presenter starts, because start immediately calls
        // setLoadingIndicator and may then touch the list and the tip view.
        initView();
        intiPresenter();
    }

    private void initView() {
        mSimpleHeader = (ExpComSkinHeader) findView(R.id.sh_header);
        mSwipeRefreshLayout = (SwipeRefreshLayoutPlus) findView(R.id.srl_list);
        mRecyclerView = (RecyclerView) findView(R.id.rv_list);
        mLoadingAndTipView = (LoadingAndTipView) findView(R.id.view_loading_and_tip);

        mSimpleHeader.bindBackAction(getActivity());
        mSimpleHeader.setCenterText(R.string.ele_exp_ped_history_score);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mIntermediary = new PeriodHistoryIntermediary(getContext());
        mRecyclerViewAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);

        // Inflated with no parent and added as the adapter's footer; INVISIBLE rather than GONE
        // keeps its space reserved while it is hidden.
        mViewLoadingMore = mInflater.inflate(R.layout.ele_exp_ped_loading_more, null);
        mViewLoadingMore.setVisibility(View.INVISIBLE);
        mRecyclerViewAdapter.addFooter(mViewLoadingMore);

        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.ele_exp_color14
                , R.color.ele_exp_color17);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.onRefreshing();
            }
        });

        mSwipeRefreshLayout.setOnLoadMoreListener(new SwipeRefreshLayoutPlus.OnLoadMoreListener() {
            @Override
            public void onLoadingMore() {
                // The intermediary's item count is the number of rows already loaded, which the
                // presenter checks against the server total before fetching.
                mPresenter.onLoadingMore(mIntermediary.getItemCount());
            }
        });
    }

    private void intiPresenter() {
        // Needs mHistoryConfig to be non-null here; only its exam id is passed on.
        mPresenter = new PeriodHistoryPresenter(getDataLayer().getExamService(), this, SchedulerProvider.getInstance(), mHistoryConfig.getExamId());
        mPresenter.start();
    }

    public static PeriodHistoryFragment newInstance(PeriodHistoryConfig config) {
        PeriodHistoryFragment fragment = new PeriodHistoryFragment();
        return FragmentBuilder.create(fragment).putSerializable(ARG_EXAM_CONFIG, config).build();
    }

    @Override
    public void setLoadingIndicator(boolean showLoadingUI) {
        // Recorded before the views change, so that onStop knows whether a first-page load is
        // pending.
        mFirstPageLoading = showLoadingUI;
        if (showLoadingUI) {
            mLoadingAndTipView.showLoadingView();
        } else {
            // Hiding the main loader also stops whichever swipe gesture triggered the request.
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            if (mSwipeRefreshLayout.isLoadingMore()) {
                setLoadingMoreIndicator(false);
            }
            mLoadingAndTipView.dismissLoadingView();
        }
    }

    @Override
    public void setLoadingMoreIndicator(boolean active) {
        mSwipeRefreshLayout.setLoadingMore(active);
        // Pull-to-refresh is disabled while a page is being appended, so the two loads do not
        // overlap.
        mSwipeRefreshLayout.setEnabled(!active);
        mViewLoadingMore.setVisibility(active ? View.VISIBLE :
                View.INVISIBLE);
    }

    @Override
    public void addCollectionList(List<ResultUserExamSession> collectionList) {
        if (collectionList != null) {
            mIntermediary.addData(collectionList);
            mRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addCollectionListAndClearOld(List<ResultUserExamSession> collectionList) {
        // A null list leaves the old rows in place.
        if (collectionList != null) {
            mIntermediary.clearData();
            mIntermediary.addData(collectionList);
            mRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showErrorIndicator(int messageResId) {
        showErrorIndicator(getString(messageResId));
    }

    @Override
    public void showErrorIndicator(String message) {
        if (mIntermediary != null && mIntermediary.getItemCount() > 0) {// 显示list view or 提示
            showMessage(message);
        } else {  // 显示空白tip.
            // Tapping the tip calls start, which resets to the first page and shows the loader
            // again.
            mLoadingAndTipView.showTipView(R.drawable.ele_exp_ped_empty, message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.start();
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A first-page load dropped in onStop is started again when the screen returns.
        if (mRestartOnStart && mPresenter != null) {
            mRestartOnStart = false;
            mPresenter.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            // Unsubscribing cancels the pending request, so this records whether that request was
            // the first page; a cancelled load-more is not retried here.
            mRestartOnStart = mFirstPageLoading;
            mPresenter.unSubscribe();
        }
    }
}
