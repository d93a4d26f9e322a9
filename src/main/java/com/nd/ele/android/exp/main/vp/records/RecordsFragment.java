/*
 * Shows the PK records for one PK id, along with win, lose and draw counts and the win and
 * precision rates, as the view that RecordsPresenter drives. afterCreate finds the widgets, hooks
 * pull-to-refresh, load-more and item taps to presenter calls, fills the stats from a blank
 * PkUser, then creates and starts the presenter. Records go from the presenter into
 * RecordsIntermediary, which is wrapped by the header/footer adapter that the RecyclerView shows.
 * The loading flag the presenter sets decides whether a load cut off by onStop is started again in
 * onStart.
 */
package com.nd.ele.android.exp.main.vp.records;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.exp.common.widget.ExpComSimpleHeader;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.ele.android.exp.common.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.data.model.PkRecord;
import com.nd.ele.android.exp.data.model.PkUser;
import com.nd.ele.android.exp.main.R;
import com.nd.ele.android.exp.main.base.BaseFragment;
import com.nd.ele.android.exp.main.util.RecyclerViewLoadMoreUtil;
import com.nd.ele.android.exp.main.vp.widget.EmptyView;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

import java.util.List;

public class RecordsFragment extends BaseFragment implements RecordsContract.View {

    private EmptyView mEmptyView;
    private ExpComSimpleHeader mHeader;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayoutPlus mSwipeRefreshLayout;
    private RecordsContract.Presenter mPresenter;

    /**
     * Mirrors the last setLoadingIndicator value; onStop copies it into mReloadOnStart.
     */
    private boolean mLoading;

    /**
     * True only when the fragment stopped while the loading view was up; onStart then restarts the
     * presenter once and clears it.
     */
    private boolean mReloadOnStart;
    private RecordsIntermediary mRecordsIntermediary;
    private LoadingAndTipView mViewLoadingAndTip;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewHeaderFooterAdapter;
    private RecyclerViewLoadMoreUtil mRecyclerViewLoadMoreUtil;
    private TextView mTvWin;
    private TextView mTvLose;
    private TextView mTvDraw;
    private TextView mTvWinRate;
    private TextView mTvPrecisionRate;

    /**
     * Filled from the "pk_id" argument that newInstance stores, then handed to the presenter.
     */
    @Restore("pk_id")
    private String mPkId;

    private void initEvents() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh reloads both the stats and the newest page, rather than calling
                // start() again.
                mPresenter.loadUserData();
                mPresenter.loadNewestData();
            }
        });

        mRecyclerViewLoadMoreUtil.setOnLoadMoreListener(new RecyclerViewLoadMoreUtil.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPresenter.loadMoreData();
            }
        });
        mRecordsIntermediary.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row's tag is expected to be a ClickedItemInfo; a tag of another type throws
                // ClassCastException here, and a null tag reaches the presenter as null.
                ClickedItemInfo info = (ClickedItemInfo) view.getTag();
                mPresenter.viewPkItemDetail(getActivity(), info);
            }
        });
    }

    private void initViews() {
        mHeader = (ExpComSimpleHeader) findView(R.id.sh_header);
        mHeader.setCenterText(R.string.ele_exp_records);
        mHeader.bindBackAction(getActivity());

        mTvWin = (TextView) findView(R.id.tv_win);
        mTvLose = (TextView) findView(R.id.tv_lose);
        mTvDraw = (TextView) findView(R.id.tv_draw);
        mTvWinRate = (TextView) findView(R.id.tv_win_rate);
        mTvPrecisionRate = (TextView) findView(R.id.tv_precision_rate);

        mEmptyView = (EmptyView) findView(R.id.ev_list_empty);
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);

        // 初始化下拉刷新控件
        mSwipeRefreshLayout = (SwipeRefreshLayoutPlus) findView(R.id.srl_records);

        // 初始化recyclerView
        mRecyclerView = (RecyclerView) findView(R.id.rv_records);

        // The intermediary holds the records and is wrapped by the header/footer adapter; that
        // wrapper is what the RecyclerView displays and what the load-more helper receives, and
        // the layout manager is shared between them.
        LinearLayoutManager layoutManage = new LinearLayoutManager(getActivity());
        mRecordsIntermediary = new RecordsIntermediary(getActivity());
        mRecyclerViewHeaderFooterAdapter = new RecyclerViewHeaderFooterAdapter(layoutManage, mRecordsIntermediary);
        mRecyclerViewLoadMoreUtil = new RecyclerViewLoadMoreUtil(getContext(), mRecyclerView,
                mRecyclerViewHeaderFooterAdapter);
        mRecyclerView.setLayoutManager(layoutManage);
        mRecyclerView.setAdapter(mRecyclerViewHeaderFooterAdapter);
    }

    public static RecordsFragment newInstance(String pkId) {
        return FragmentBuilder.create(new RecordsFragment())
                .putString("pk_id", pkId)
                .build();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initViews();
        initEvents();
        // Fills the stat labels from a blank PkUser before any data arrives; this relies on
        // initViews having found the text views.
        showPersonInfo(null);
        // The listeners from initEvents read mPresenter only when they fire, so creating it here
        // works as long as nothing triggers them before this line.
        mPresenter = new RecordsPresenter(this, getDataLayer().getPkGatewayService(),
                mPkId, transformSchedulers());
        mPresenter.start();
    }

    @Override
    public int getItemCount() {
        // Reads the count from the intermediary rather than from the wrapping adapter.
        return mRecordsIntermediary.getItemCount();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_fragment_pk_records;
    }

    @Override
    public void onStart() {
        super.onStart();
        // mPresenter is still null if onStart runs before afterCreate; the flag is cleared before
        // start() so a repeated onStart does not start it again.
        if (mPresenter != null && mReloadOnStart) {
            mReloadOnStart = false;
            mPresenter.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Captures the loading state at stop time.
        mReloadOnStart = mLoading;
        if (mPresenter != null) {
            // Pending loads are dropped on stop; a load still showing its loading view starts
            // again in onStart.
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void setEmptyViewVisible(boolean visible) {
        mEmptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLoadingIndicator(boolean isLoading) {
        // Stored so onStop can tell whether a load was cut off.
        mLoading = isLoading;
        if (isLoading) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void setRecyclerViewBottomState(int state) {
        mRecyclerViewLoadMoreUtil.setBottomState(state);
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        mSwipeRefreshLayout.setRefreshing(isRefreshing);
    }

    @Override
    public void showErrorIndicator(String message) {
        mViewLoadingAndTip.showTipView(R.drawable.ele_exp_ic_empty, message, new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts the whole presenter, not only the request that failed.
                mPresenter.start();
            }
        });
    }

    @Override
    public void showMorePkRecords(List<PkRecord> records) {
        // Appends a page and notifies the wrapping adapter, since that adapter, not the
        // intermediary, is attached to the RecyclerView.
        mRecordsIntermediary.addItems(records);
        mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
    }

    @Override
    public void showNewestPkRecords(List<PkRecord> records) {
        // Replaces the whole list, so earlier pages are dropped.
        mRecordsIntermediary.setItems(records);
        mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
    }

    @Override
    public void showPersonInfo(PkUser user) {
        if (user == null) {
            // A null user, as passed from afterCreate, becomes a new PkUser, so the labels are
            // still formatted with its default values.
            user = new PkUser();
        }
        mTvWin.setText(String.format(getResources().getString(R.string.ele_exp_records_num_win), user.getWinTimes()));
        mTvLose.setText(String.format(getResources().getString(R.string.ele_exp_records_num_lose), user.getLoseTimes()));
        mTvDraw.setText(String.format(getResources().getString(R.string.ele_exp_records_num_draw), user.getDrawTimes()));
        // Both rates are cast to float and turned into percent text by NumberUtil before going
        // into their format strings.
        mTvWinRate.setText(String.format(getResources().getString(R.string.ele_exp_records_win_rate),
                NumberUtil.formatPercent((float) user.getWinRate())));
        mTvPrecisionRate.setText(String.format(getResources().getString(R.string.ele_exp_records_precision_rate),
                NumberUtil.formatPercent((float) user.getPrecisionRate())));
    }
}
