/*
 * Loads a PK's details for the prepare view and hands them back on the UI thread. Both public
 * entry points pass a request to the private load method. load runs the request on the io
 * scheduler, delivers on the ui scheduler, and adds the subscription to one shared
 * CompositeSubscription, which unSubscribe clears. start shows the loading indicator first. Each
 * callback does nothing once the view's fragment is no longer added.
 */
package com.nd.ele.android.exp.main.vp.prepare.base;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.data.model.PkDetail;
import com.nd.ele.android.exp.data.service.DataLayer;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/** Loads a PK's details (its exam, the user's latest sitting, sittings used) for the prepare page. */
public class BasePreparePresenter implements BasePrepareContract.Presenter {

    private final DataLayer.PkGatewayService mPkGatewayService;
    private final BasePrepareContract.View mView;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final String mExamId;
    /**
     * Holds the subscription of every load; clear unsubscribes them all but leaves the composite
     * open, so later loads can still be added.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public BasePreparePresenter(DataLayer dataLayer, BasePrepareContract.View view,
                                BaseSchedulerProvider schedulerProvider, String examId) {
        mPkGatewayService = dataLayer.getPkGatewayService();
        mView = view;
        mSchedulerProvider = schedulerProvider;
        mExamId = examId;
    }

    @Override
    public void start() {
        mView.setLoadingIndicator(true);
        getPkDetail();
    }

    @Override
    public void getPkDetail() {
        load(mPkGatewayService.getPkDetails(mExamId));
    }

    /** The countdown ended on a state the server has not reached yet: ask again a second later. */
    @Override
    public void refreshExamDetailByErrorStatus() {
        // timer emits once after one second and flatMap then issues the same request; unlike
        // start, this path does not turn the loading indicator on.
        load(Observable.timer(1, TimeUnit.SECONDS).flatMap(tick -> mPkGatewayService.getPkDetails(mExamId)));
    }

    private void load(Observable<PkDetail> detail) {
        Subscription subscription = detail
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<PkDetail>() {
                    @Override
                    public void call(PkDetail pkDetail) {
                        // A response can arrive after the fragment has been detached, so the
                        // result is dropped instead of touching its views.
                        if (!mView.isAddedFragment()) {
                            return;
                        }
                        mView.setLoadingIndicator(false);
                        mView.refreshView(pkDetail);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // Errors follow the same guard; the message comes straight from the
                        // throwable and may be null.
                        if (mView.isAddedFragment()) {
                            mView.showErrorIndicator(e.getMessage());
                        }
                    }
                });
        // Kept so unSubscribe can cancel a request that is still in flight.
        mSubscriptions.add(subscription);
    }

    @Override
    public void unSubscribe() {
        mSubscriptions.clear();
    }
}
