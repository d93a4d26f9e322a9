/*
 * Loads one exam's past sessions from the exam service in pages of 20, newest first, and feeds
 * them to the view. start resets to the first page, whose result replaces the list; onLoadingMore
 * fetches the next page to append while the rows shown are fewer than the server's total. mPageNo
 * counts pages received and sets the request offset. Each request runs on the IO scheduler,
 * reports on the UI scheduler, and is tracked in mSubscriptions so that unSubscribe can cancel it.
 */
package com.nd.ele.android.exp.period.vp.history;

import android.net.Uri;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.ResultUserExamSession;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.period.R;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

class PeriodHistoryPresenter implements PeriodHistoryContract.Presenter {

    private static final int PAGE_SIZE = 20;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final DataLayer.ExamService mExamService;
    private final PeriodHistoryContract.View mView;
    private final CompositeSubscription mSubscriptions;
    private final String mExamId;
    /**
     * Number of non-empty pages received since the last start; 0 means the next response replaces
     * the list.
     */
    private int mPageNo;
    /**
     * Server-side total from the latest non-empty response, used to decide whether more pages
     * exist.
     */
    private int mTotalCount;

    PeriodHistoryPresenter(DataLayer.ExamService problemService,
                     PeriodHistoryContract.View view,
                     BaseSchedulerProvider schedulerProvider,
                     String examId) {
        mExamService = problemService;
        mView = view;
        mSchedulerProvider = schedulerProvider;
        mExamId = examId;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void onRefreshing() {

    }

    @Override
    public void start() {
        mView.setLoadingIndicator(true);
        mPageNo = 0;
        getUserExamSessionList();
    }

    private boolean isLoadingMore() {
        return (mPageNo > 0);
    }


    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // clear unsubscribes pending requests but leaves the composite usable, so later start
            // or load-more requests can still be added.
            mSubscriptions.clear();
        }
    }

    private void getUserExamSessionList() {
        // The filter and sort are URI-encoded expressions; the offset is mPageNo times PAGE_SIZE,
        // so the third page (mPageNo 2) asks for rows 40 to 59.
        String encodedFilter = Uri.encode("exam_id eq " + mExamId);
        String encodedSort = Uri.encode("update_time desc");
        Subscription subscription = mExamService.getUserExamSessiongetUserExamSessionList(encodedFilter, mPageNo * PAGE_SIZE, PAGE_SIZE, encodedSort)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<PagerContainer<ResultUserExamSession>>() {
                    @Override
                    public void call(PagerContainer<ResultUserExamSession> resultUserExamSessionPagerContainer) {
                        mView.setLoadingIndicator(false);
                        // A null page, a zero total and an empty page all show the empty message,
                        // and mPageNo is not advanced.
                        if (isPagerContainerEmpty(resultUserExamSessionPagerContainer)) {
                            mView.showErrorIndicator(R.string.ele_exp_ped_history_empty);
                        } else {
                            mTotalCount = resultUserExamSessionPagerContainer.getTotal();
                            if (isLoadingMore()) {
                                mView.setLoadingMoreIndicator(false);
                                mView.addCollectionList(resultUserExamSessionPagerContainer.getItems());
                            } else {
                                mView.addCollectionListAndClearOld(resultUserExamSessionPagerContainer.getItems());
                            }
                            // Advanced only on a non-empty page, so a failed or empty response
                            // leaves the next request at the same offset.
                            mPageNo++;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.setLoadingIndicator(false);
                        mView.showErrorIndicator(throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }

    private boolean isPagerContainerEmpty(PagerContainer<ResultUserExamSession> pagerContainer) {
        return pagerContainer == null || pagerContainer.getTotal() <= 0 || pagerContainer.getItems() == null || pagerContainer.getItems().isEmpty();
    }

    @Override
    public void onLoadingMore(int currentListSize) {
        // With 40 rows shown and a total of 45, the next page is fetched; at 45 of 45, only the
        // footer spinner is hidden.
        if (currentListSize < mTotalCount) {
            mView.setLoadingMoreIndicator(true);
            getUserExamSessionList();
        } else {
            mView.setLoadingMoreIndicator(false);
        }
    }
}
