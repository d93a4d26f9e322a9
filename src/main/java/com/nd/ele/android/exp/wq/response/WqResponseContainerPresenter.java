/*
 * Drives the loading of one paper for the container fragment. start() shows the loading view,
 * makes sure ServerTimeUtils is set up and synced, and only then fetches the paper by its ID. The
 * first paper's parts become an ExpCoreConfig for the view's paper player. Any failure along the
 * way ends in the view's showErrorIndicator. The paper request is held in a CompositeSubscription,
 * which unSubscribe() clears so that start() can be called again later.
 */
package com.nd.ele.android.exp.wq.response;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.ele.timer.core.GetTimeable;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 活动答题容器 Presenter
 */
class WqResponseContainerPresenter implements WqResponseContainerContract.Presenter {

    public static final String TAG = "ResponseContainerPresenter";

    private final WqResponseContainerContract.View mView;
    private final DataLayer mDataLayer;
    private final WqResponseContainerConfig mContainerConfig;
    private final BaseSchedulerProvider mSchedulerProvider;
    /**
     * clear() rather than unsubscribe() is used on this, so it accepts new requests after a
     * restart.
     */
    private CompositeSubscription mSubscriptions;

    WqResponseContainerPresenter(final WqResponseContainerContract.View responseContainerView,
                                 final DataLayer dataLayer,
                                 final WqResponseContainerConfig containerConfig,
                                 final BaseSchedulerProvider baseSchedulerProvider) {
        mView = responseContainerView;
        mDataLayer = dataLayer;
        mContainerConfig = containerConfig;
        mSchedulerProvider = baseSchedulerProvider;
        mSubscriptions = new CompositeSubscription();
    }

    /**
     * 获取试卷
     */
    private void getPaper() {
        // Asks for a one-element list, and only the first paper in the reply is used.
        List<String> paperIds = new ArrayList<>();
        paperIds.add(mContainerConfig.getPaperId());

        Subscription subscription = mDataLayer.getResourceGatewayService().getPapers(paperIds)
                .subscribeOn(mSchedulerProvider.io())  // 在IO线程进行网络请求
                .observeOn(mSchedulerProvider.ui())  // 在主线程响应结果
                .subscribe(new Action1<List<Paper>>() {
                               @Override
                               public void call(final List<Paper> papers) {
                                   // An empty or null reply shows a generic data error; a failed
                                   // request shows the Throwable's message.
                                   if (papers == null || papers.isEmpty()) {
                                       mView.showErrorIndicator(AppContextUtil.getString(R.string.ele_exp_get_data_error));
                                   } else {
                                       showPaperPlayer(papers.get(0));
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(final Throwable e) {
                                mView.showErrorIndicator(e.getMessage());
                            }
                        });
        mSubscriptions.add(subscription);
    }

    /**
     * 显示试卷播放器
     *
     * @param paper 试卷对象
     */
    private void showPaperPlayer(final Paper paper) {

        // A paper with no parts is treated like a missing paper, since the player is built from
        // the parts.
        if (paper == null) {
            ExpLog.e(TAG + "#showPaperPlayer()", "paper is null.");
            mView.showErrorIndicator(R.string.ele_exp_get_data_error);
            return;
        }

        List<Paper.Part> parts = paper.getParts();
        if (parts == null || parts.isEmpty()) {
            ExpLog.e(TAG + "#showPaperPlayer()", "Paper.Part is null or empty.");
            mView.showErrorIndicator(R.string.ele_exp_get_data_error);
            return;
        }

        // The exam ID is passed to the player as its resource ID, and the session and answer IDs
        // are taken straight from the container config.
        ExpCoreConfig expCoreConfig = new ExpCoreConfig.Builder()
                .setResourceId(mContainerConfig.getExamId())
                .setSessionId(mContainerConfig.getSessionId())
                .setUserPaperAnswerId(mContainerConfig.getUserPaperAnswerId())
                .setPaperParts(parts)
                .setProblemType(1)
                .setStartRemoteTimer(true)
                .setAllDoneSubmitNoConfirm(true)
                .build();

        mView.showPaperPlayerFragment(expCoreConfig);
    }

    /**
     * 同步服务器时间，成功后获取试卷
     */
    private void syncTimerAndStartPk() {
        // The server-time helper is set up once per process; it reads the time through the answer
        // service.
        if (!ServerTimeUtils.isHasInit()) {
            ServerTimeUtils.init(AppContextUtil.getContext(), new GetTimeable() {
                @Override
                public long queryTime() {
                    return mDataLayer.getAnswerService().getServerTime();
                }
            });
        }
        // The time query runs outside mSubscriptions, so unSubscribe does not cancel it. Its
        // callbacks check isAddedFragment and skip the view when the fragment is detached.
        if (!ServerTimeUtils.isTimerReady()) {
            (new ServerTimeUtils.QueryTimeTask(new ServerTimeUtils.QueryTimeTask.QueryTimeCallback() {
                @Override
                public void onDoFail(Throwable e) {
                    if (!mView.isAddedFragment()) {
                        ExpLog.e(TAG + "#syncTimerAndStartPk()", "fragment isn't add!");
                    } else {
                        mView.showErrorIndicator(e.getMessage());
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDoSuccess(Long time) {
                    if (!mView.isAddedFragment()) {
                        ExpLog.e(TAG + "#syncTimerAndStartPk()", "fragment isn't add!");
                    } else {
                        // Only a positive server time counts as a successful sync; zero or a
                        // negative value shows the server-time error, and no paper is requested.
                        if (time > 0) {
                            getPaper();
                        } else {
                            mView.showErrorIndicator(AppContextUtil.getString(R.string.ele_exp_server_time_error));
                        }
                    }
                }
            })).execute();
        } else {
            // If the timer is already synced, for example on a restart from the fragment's
            // onStart, the paper is fetched at once.
            getPaper();
        }
    }

    @Override
    public void start() {
        // 显示加载进度，然后同步服务器时间
        mView.setLoadingIndicator(true);

        // Can be called again after unSubscribe; each call shows the loading view again and
        // repeats the sync check.
        syncTimerAndStartPk();
    }

    @Override
    public void unSubscribe() {
        // Only pending paper requests are dropped; the view and config are kept for a later
        // start().
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }
}
