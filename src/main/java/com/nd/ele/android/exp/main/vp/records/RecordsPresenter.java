/*
 * Loads one PK mode's records and the current user's PK profile, then pushes the results to the
 * view. start shows the loading indicator and requests the profile and the first page.
 * loadMoreData requests the next page, using the view's item count as the offset, and each page
 * either replaces or extends the list and sets the list's bottom state. All requests join one
 * CompositeSubscription that unSubscribe clears. viewPkItemDetail turns a clicked row's status
 * code into a toast or a page jump.
 */
package com.nd.ele.android.exp.main.vp.records;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.nd.ele.android.exp.core.common.helper.ExpGoPageHelper;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.PkRecord;
import com.nd.ele.android.exp.data.model.PkUser;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.data.util.UcManagerUtil;
import com.nd.ele.android.exp.main.R;
import com.nd.ele.android.exp.main.common.helper.ExpMainGoPageHelper;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * <p>
 * Title:Presenter
 * </p>
 */
public class RecordsPresenter implements RecordsContract.Presenter {
    private static final String RESULT = "pager";
    /**
     * Page size for every record request; the next offset grows by the rows already shown.
     */
    private static final int LIMIT = 20;


    /**
     * 当前PK模式
     */
    private String mPkId;
    private DataLayer.PkGatewayService mPkGatewayService;
    private CompositeSubscription mSubscriptions;
    /**
     * Presenter持有的View接口
     */
    private final RecordsContract.View mView;
    /**
     * Supplied by the caller and applied with compose to every request before subscribing.
     */
    private Observable.Transformer mTransformer;

    public RecordsPresenter(RecordsContract.View view, DataLayer.PkGatewayService pkGatewayService,
                            String pkId, Observable.Transformer transformer) {
        mView = view;
        mPkGatewayService = pkGatewayService;
        mPkId = pkId;
        mTransformer = transformer;
        // Created once; unSubscribe uses clear, which keeps it usable, so later loads can still
        // add their subscriptions.
        mSubscriptions = new CompositeSubscription();

    }

    /**
     * offset为0时为刷新，其他为加载更多
     */
    private void loadPkRecordList(String userId, final int offset) {
        // Builds a filter for records in this PK mode where the user is defender or challenger.
        // For user 7 and mode m it reads "(defender eq 7 or challenger eq 7) and pk_id eq m". The
        // filter is then URI-encoded along with a newest-first order.
        StringBuffer sb = new StringBuffer();
        sb.append("(defender eq ");
        sb.append(userId);
        sb.append(" or ");
        sb.append("challenger eq ");
        sb.append(userId);
        sb.append(") and pk_id eq ");
        sb.append(mPkId);

        String where = Uri.encode(sb.toString());
        String orderBy = Uri.encode(new StringBuffer("update_time")
                .append(" ").append("desc").toString());

        Subscription subscription = mPkGatewayService.getPkSearch(where, orderBy, offset, LIMIT, RESULT, null)
                .compose(mTransformer)
                .subscribe(new Subscriber<PagerContainer<PkRecord>>() {
                    @Override
                    public void onCompleted() {
                        // Both the initial loading indicator and pull-to-refresh end here on
                        // success and in onError on failure.
                        mView.setLoadingIndicator(false);
                        //停止
                        mView.setRefreshing(false);


                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.setRefreshing(false);
                        mView.setLoadingIndicator(false);
                        mView.showErrorIndicator(e.getMessage());

                    }

                    @Override
                    public void onNext(PagerContainer<PkRecord> pkRecordPagerContainer) {
                        // A missing page or a total of 0 shows the empty view and passes null to
                        // showNewestPkRecords, even when loading more.
                        if (pkRecordPagerContainer == null || pkRecordPagerContainer.getTotal() == 0) {
                            mView.setEmptyViewVisible(true);
                            mView.showNewestPkRecords(null);
                        } else {
                            mView.setEmptyViewVisible(false);

                            // A page with a non-zero total but no items only hides the empty view
                            // and leaves the list and bottom state as they are.
                            if (pkRecordPagerContainer.getItems() != null && pkRecordPagerContainer.getItems().size() > 0) {
                                if (offset == 0) {
                                    mView.showNewestPkRecords(pkRecordPagerContainer.getItems());
                                } else {
                                    mView.showMorePkRecords(pkRecordPagerContainer.getItems());

                                }

                                //是否显示加载更多
                                if (offset + pkRecordPagerContainer.getItems().size() >= pkRecordPagerContainer.getTotal()) {
                                    // Rows so far cover the total. For example, offset 20 plus 15
                                    // items against a total of 35 gives 2, while offset 0 plus 20
                                    // against 35 gives 3.
                                    mView.setRecyclerViewBottomState(2);
                                } else {
                                    mView.setRecyclerViewBottomState(3);
                                }

                            }
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void loadMoreData() {
        // Relies on the view's item count equalling the records loaded so far, so the next page
        // starts right after them.
        loadPkRecordList(UcManagerUtil.getUserId(), mView.getItemCount());

    }

    @Override
    public void loadNewestData() {
        loadPkRecordList(UcManagerUtil.getUserId(), 0);
    }

    @Override
    public void loadUserData() {
        // Requests the user's PK profile for this mode; on failure the view gets null instead of
        // an error message.
        Subscription subscription = mPkGatewayService.getPkUser(mPkId, UcManagerUtil.getUserIdLong())
                .compose(mTransformer)
                .subscribe(new Subscriber<PkUser>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showPersonInfo(null);
                    }

                    @Override
                    public void onNext(PkUser pkUser) {
                        mView.showPersonInfo(pkUser);
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * 开始执行代码。逻辑由此开始
     */
    @Override
    public void start() {
        // Turned on before both requests, but only the record request turns it off.
        mView.setLoadingIndicator(true);
        loadUserData();
        loadNewestData();
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

    @Override
    public void viewPkItemDetail(Context context, ClickedItemInfo clickedItemInfo) {
        if (clickedItemInfo != null) {
            // The codes come from RecordsIntermediary.getCurrentUserStatus. Codes 1 and 2 only
            // show a toast with the waiting text, and 3 opens a match against the rival. Every
            // other code, such as 0 or 4 to 6, opens the result page.
            switch (clickedItemInfo.getStatus()) {
                case 1://等待应答
                    Toast.makeText(context, context.getString(R.string.ele_exp_wait_toast, context.getString(R.string.ele_exp_wait_pk_finishing)), Toast.LENGTH_SHORT).show();
                    break;
                case 2://等待挑战
                    Toast.makeText(context, context.getString(R.string.ele_exp_wait_toast, context.getString(R.string.ele_exp_wait_pk_inviting)), Toast.LENGTH_SHORT).show();
                    break;
                case 3://迎战中
                    ExpMainGoPageHelper.goPagePkMatch(context, clickedItemInfo.getPkId(), String.valueOf(clickedItemInfo.getRivalId()));
                    break;
                default:
                    ExpGoPageHelper.goPagePkResult(context, clickedItemInfo.getPkRecordId());
                    break;

            }
        }
    }
}
