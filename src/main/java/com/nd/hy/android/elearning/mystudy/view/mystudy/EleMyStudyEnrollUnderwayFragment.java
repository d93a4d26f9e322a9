/*
 * Lists the user's enrolments still under way, loading pages of 10 from the store and appending
 * them to mRegistrations; the adapter shows these rows with a footer in one of three states. The
 * flags mLoading, mHasMore and mLoadFailed decide when load may run. Scrolling to the last item
 * loads the next page unless the last load failed; after a failure, only a tap on the footer
 * retries. requestRefreshData cancels any request in flight and starts again from page 0.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.PagerResultRegistration;
import com.nd.hy.android.elearning.mystudy.module.Registration;
import com.nd.hy.android.elearning.mystudy.store.MyStudyStore;
import com.nd.hy.android.elearning.mystudy.view.base.BaseStudyTabFragment;
import com.nd.hy.android.elearning.mystudy.view.mystudy.adapter.EleStudyMineEnrollUnderwayAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The my-study tab of enrolments still in progress, a page at a time: the footer, when it comes
 * into view or is tapped after a failure, loads the next page; a long press names the unit.
 */
public class EleMyStudyEnrollUnderwayFragment extends BaseStudyTabFragment implements EleStudyMineOnClickListener {
    private static final int PAGE_SIZE = 10;
    // The footer states of the adapter.
    private static final int STATE_LOADING = 0;
    private static final int STATE_FAILED = 1;
    private static final int STATE_NO_MORE = 2;

    private final List<Registration> mRegistrations = new ArrayList<Registration>();
    private EleStudyMineEnrollUnderwayAdapter mAdapter;
    private View mEmpty;
    /**
     * Zero-based page that the next load asks for; it advances only on success, so a page that
     * failed is asked for again.
     */
    private int mNextPage;
    private boolean mLoading;
    /**
     * True while the last answer's total exceeds the rows held. It starts false, so neither the
     * scroll listener nor the footer can load before the first answer.
     */
    private boolean mHasMore;
    private boolean mLoadFailed;
    private Subscription mSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mystudy_fragment_enroll_underway;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mEmpty = findViewCall(R.id.tv_enroll_empty);
        RecyclerView list = (RecyclerView) findViewCall(R.id.rv_enroll_underway);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        list.setLayoutManager(layoutManager);
        mAdapter = new EleStudyMineEnrollUnderwayAdapter(getContext(), this);
        mAdapter.setData(mRegistrations);
        mAdapter.setiOnLongClick(new EleStudyMineEnrollUnderwayAdapter.IOnLongClick() {
            @Override
            public void onLongClick(String unitId) {
                Toast.makeText(getActivity(), getString(R.string.ele_mystudy_enroll_unit, unitId), Toast.LENGTH_SHORT).show();
            }
        });
        list.setAdapter(mAdapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // This fires on every scroll step, so load's mLoading guard stops duplicate
                // requests while the last position stays in view; a failed load is not retried
                // from here.
                if (mHasMore && !mLoadFailed && layoutManager.findLastVisibleItemPosition() == mAdapter.getItemCount() - 1) {
                    load();
                }
            }
        });
        requestRefreshData();
    }

    @Override
    public void requestRefreshData() {
        if (mSubscription != null) {
            // Cancelling drops the pending answer, which would otherwise be appended to the
            // cleared list; mLoading is reset because the cancelled request will never clear it.
            mSubscription.unsubscribe();
        }
        mLoading = false;
        mNextPage = 0;
        mRegistrations.clear();
        load();
    }

    @Override
    public void onBottomLoadMoreClick() {
        // This is also the retry path: a failure sets mHasMore true and leaves mNextPage where it
        // was, so the same page is asked for again.
        if (mHasMore) {
            load();
        }
    }

    private void load() {
        if (mLoading) {
            return;
        }
        mLoading = true;
        mLoadFailed = false;
        mAdapter.setBottomState(STATE_LOADING);
        mSubscription = MyStudyStore.get().requestRegistrations(mNextPage, PAGE_SIZE).subscribe(new Action1<PagerResultRegistration>() {
            @Override
            public void call(PagerResultRegistration result) {
                mLoading = false;
                if (result.getItems() != null) {
                    mRegistrations.addAll(result.getItems());
                }
                // The page advances even when the answer carries no items.
                mNextPage++;
                // For example, with a total of 23 and pages of 10, the answers leave 10, 20 and
                // then 23 rows; the third gives 23 < 23, which is false, so the footer switches to
                // no-more.
                mHasMore = mRegistrations.size() < result.getTotalCount();
                mAdapter.setData(mRegistrations);
                mAdapter.setCanPage(!mRegistrations.isEmpty());
                mAdapter.setBottomState(mHasMore ? STATE_LOADING : STATE_NO_MORE);
                mAdapter.notifyDataSetChanged();
                mEmpty.setVisibility(mRegistrations.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mLoading = false;
                mHasMore = true;
                mLoadFailed = true;
                mAdapter.setBottomState(STATE_FAILED);
                showSnackBar(throwable);
            }
        });
    }
}
