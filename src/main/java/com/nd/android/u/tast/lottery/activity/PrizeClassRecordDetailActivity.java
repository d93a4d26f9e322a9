/*
 * Shows the winners of one prize category in one lottery turn: a horizontal strip of prizes built
 * from the intent's summary list, above a pull-to-refresh list of winner records loaded page by
 * page. Every load runs through getLotteryHisData, which starts a fresh GetLotteryHisTask. The
 * task reads the filter ids and flags from activity fields, fetches one page on a background
 * thread and stores the page in mLotUserDataList and temMap. The listener's onPostExecute then
 * appends that page to mAdapter, sets the footer and mState, and clears isRefreshing and
 * isSwitching. Pull-to-refresh, a strip click and reaching the last row each set those flags
 * before the fetch starts, and DataHandler shows or hides the strip's arrow buttons.
 */
package com.nd.android.u.tast.lottery.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.lottery.R;
import com.nd.android.u.tast.lottery.adapter.PrizeClassRecordDetailAdapter;
import com.nd.android.u.tast.lottery.adapter.PrizeClassRecordDetailGiftScrollAdapter;
import com.nd.android.u.tast.lottery.bean.LotUserDataList;
import com.nd.android.u.tast.lottery.common.TaskComFactory;
import com.nd.android.u.tast.lottery.common.task.GenericTask;
import com.nd.android.u.tast.lottery.common.task.TaskAdapter;
import com.nd.android.u.tast.lottery.common.task.TaskListener;
import com.nd.android.u.tast.lottery.common.task.TaskParams;
import com.nd.android.u.tast.lottery.common.task.TaskResult;
import com.nd.android.u.tast.lottery.dataStructure.LotUserData;
import com.nd.android.u.tast.lottery.dataStructure.Prize;
import com.nd.android.u.tast.lottery.util.CommUtil;
import com.nd.android.u.tast.lottery.util.LotteryServerMsgParser;
import com.nd.android.u.tast.lottery.util.TaskPubFunction;
import com.nd.android.u.tast.lottery.util.ToastUtils;
import com.nd.android.u.tast.lottery.view.HorizontalListView;
import com.nd.android.u.tast.lottery.vo.RecentLotteryRecord;
import com.nd.smartcan.frame.exception.DaoException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按奖品分类的抽奖记录详情页面
 */

@SuppressLint("HandlerLeak")
public class PrizeClassRecordDetailActivity extends LotteryBaseActivity {

    /**
     * Winner list; findView adds the loading/no-more footer to its inner ListView.
     */
    private PullToRefreshListView mListView;

    /**
     * Replaced by each getLotteryHisData call; cancelled before a refresh or prize switch and in
     * onDestroy.
     */
    private GenericTask mGetLotHisTask; // 获取抽奖历史记录

    private PrizeClassRecordDetailAdapter mAdapter;
    private PrizeClassRecordDetailGiftScrollAdapter gAdapter;
    /**
     * Rows requested per page; the offset is the number of rows already listed, so the second page
     * starts at 20.
     */
    private final int PAGESIZE = 20;
    private long mTurnId;
    /**
     * Filter for the fetch; set from the intent extras and replaced when a strip item is clicked.
     */
    private long mCateid, mPrizeid;
    /**
     * Last page result, written on the background thread; its getCount is compared with the
     * adapter's row count to decide whether more pages remain.
     */
    private LotUserDataList mLotUserDataList;
    private View mFootView;
    private ProgressBar mPbfootloading;
    private TextView mTvFoot;
    /**
     * Holds one of the STATE_ constants; STATE_NO_MORE stops last-row paging, and refresh or a
     * prize switch resets it to STATE_NORMAL.
     */
    private volatile int mState = 0;
    /**
     * True from a pull-to-refresh until its result arrives; the fetch then uses offset 0, and the
     * old rows are removed before the page is added.
     */
    private boolean isRefreshing;
    /**
     * Amount each arrow click moves the strip, in the units of getCurrentX and scrollTo.
     */
    public static final int SCROLL_DISTANCE = 100;
    private ProgressDialog progressDialog;
    /**
     * True for the first load and after a prize switch, so onPreExecute shows a blocking progress
     * dialog; cleared after every result, so paging and refresh loads show no dialog.
     */
    private boolean isSwitching = true;
    /**
     * Replaced in onCreate by the "lotRank" extra; used for the title and the click event.
     */
    private int mRank = 4;

    /**
     * Prize summaries from the intent; they fill the strip and map a clicked position to its
     * category and prize ids.
     */
    private List<RecentLotteryRecord> mDatas;

    /**
     * Per-key winner lists from the latest page; onPostExecute shows only the first Prize that
     * hashMapToPrize builds from it.
     */
    HashMap<Long, List<LotUserData>> temMap = new HashMap<Long, List<LotUserData>>();

    // 列表初始状态
    public static final int STATE_NORMAL = 0;
    // 列表还有更多数据可加载
    public static final int STATE_MORE = 1;
    // 列表数据已全部加载
    public static final int STATE_NO_MORE = 2;

    private HorizontalListView horizontalListView;
    private ImageView btnScrollLeft, btnScrollRight;
    private RelativeLayout mrlScrollLeft, mrlScrollRight;

    /**
     * Given to the strip in findView; the strip's code is the sender of the arrow visibility
     * messages.
     */
    private DataHandler mHandler = new DataHandler(this);

    // 根据 horizontalListView 的滚动位置显示或隐藏左右滚动按钮
    private static class DataHandler extends Handler {
        /**
         * A weak reference, so a queued message does not keep a finished activity alive.
         */
        private WeakReference<PrizeClassRecordDetailActivity> mInstance;

        DataHandler(PrizeClassRecordDetailActivity instance) {
            mInstance = new WeakReference<PrizeClassRecordDetailActivity>(instance);
        }

        public void handleMessage(Message msg) {
            PrizeClassRecordDetailActivity activity = mInstance.get();

            // 10 and 11 hide and show the left button, 20 and 21 the right one; under a
            // right-to-left language the two buttons trade these roles, matching the images
            // swapped in findView.
            switch (msg.what) {
                case 10:
                    if (CommUtil.isRtlLanguage(activity)) {
                        activity.btnScrollRight.setVisibility(View.INVISIBLE);
                    } else {
                        activity.btnScrollLeft.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 11:
                    if (CommUtil.isRtlLanguage(activity)) {
                        activity.btnScrollRight.setVisibility(View.VISIBLE);
                    } else {
                        activity.btnScrollLeft.setVisibility(View.VISIBLE);
                    }
                    break;

                case 20:
                    if (CommUtil.isRtlLanguage(activity)) {
                        activity.btnScrollLeft.setVisibility(View.INVISIBLE);
                    } else {
                        activity.btnScrollRight.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 21:
                    if (CommUtil.isRtlLanguage(activity)) {
                        activity.btnScrollLeft.setVisibility(View.VISIBLE);
                    } else {
                        activity.btnScrollRight.setVisibility(View.VISIBLE);
                    }
                    break;
            }

            super.handleMessage(msg);
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Each side's arrow and its surrounding layout share one action; in right-to-left mode
            // the action is mirrored, so it follows the swapped drawable rather than the button's
            // position.
            if (v.getId() == R.id.btn_giftscroll_left || v.getId() == R.id.layout_giftscroll_left) {
                if (CommUtil.isRtlLanguage(PrizeClassRecordDetailActivity.this)) {
                    scrollRight();
                } else {
                    scrollLeft();
                }
            } else if (v.getId() == R.id.layout_giftscroll_right || v.getId() == R.id.btn_giftscroll_right) {
                if (CommUtil.isRtlLanguage(PrizeClassRecordDetailActivity.this)) {
                    scrollLeft();
                } else {
                    scrollRight();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lottery_public_detail_list);
        Intent intent = getIntent();
        if (intent != null) {
            // The defaults apply when an extra is absent: rank 1 and ids of 0.
            mRank = intent.getIntExtra("lotRank", 1);
            mTurnId = intent.getLongExtra("turnId", 0);
            mCateid = intent.getLongExtra("cateId", 0);
            mPrizeid = intent.getLongExtra("prizeId", 0);
            // init iterates this list and the strip click indexes it, so the intent must carry it.
            mDatas = (List<RecentLotteryRecord>) intent.getSerializableExtra("data_lottery_detail");
        }
        findView();
        setClick();
        init();
    }

    private void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.record_list_view);

        horizontalListView = (HorizontalListView) findViewById(R.id.lv_gift_scroll);
        // The only place DataHandler is connected to the strip.
        horizontalListView.initHandler(mHandler);

        mrlScrollLeft = (RelativeLayout) findViewById(R.id.layout_giftscroll_left);
        btnScrollLeft = (ImageView) findViewById(R.id.btn_giftscroll_left);
        mrlScrollRight = (RelativeLayout) findViewById(R.id.layout_giftscroll_right);
        btnScrollRight = (ImageView) findViewById(R.id.btn_giftscroll_right);

        mFootView = LayoutInflater.from(this).inflate(R.layout.lottery_list_footer, null);
        mTvFoot = (TextView) mFootView.findViewById(R.id.text_footer);
        mPbfootloading = (ProgressBar) mFootView.findViewById(R.id.progressBar_footer);
        // Added as not selectable; it stays hidden until a page arrives, then shows either the
        // loading or the no-more text.
        mListView.getRefreshableView().addFooterView(mFootView, null,
                                                             false);
        // In right-to-left mode the images are swapped, so each side's image matches the direction
        // its click scrolls.
        if (CommUtil.isRtlLanguage(this)) {
            btnScrollLeft.setImageResource(R.drawable.lot_btn_prize_right);
            btnScrollRight.setImageResource(R.drawable.lot_btn_prize_left);
        }

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            // mIsFirstGradePage comes from LotteryBaseActivity; an up arrow is shown only when
            // this is not a first-grade page.
            getSupportActionBar().setDisplayHomeAsUpEnabled(!mIsFirstGradePage);
            getSupportActionBar().setTitle(TaskPubFunction.getLotRankString(this, mRank));
        }
    }

    private void init() {
        // The strip is built from the intent's summaries, not from fetched records.
        List<Prize> getGifts = parseRecentLotteryRecord(mDatas);
        gAdapter = new PrizeClassRecordDetailGiftScrollAdapter(this, getGifts);
        horizontalListView.setAdapter(gAdapter);
        // In right-to-left mode the strip starts at its far end, so the first prize appears on the
        // right.
        if (CommUtil.isRtlLanguage(this)){
            horizontalListView.scrollTo(horizontalListView.getMaxX());
        }
        // Starts with no rows; onPostExecute adds each page.
        mAdapter = new PrizeClassRecordDetailAdapter(this, null);
        mListView.setAdapter(mAdapter);
		initData();
    }

    public void initData() {
        // A new fetch starts only when no fetch is running. Refresh calls
        // getLotteryHisData() directly and skips this check.
        if (mGetLotHisTask == null || mGetLotHisTask.getStatus() != AsyncTask.Status.RUNNING) {
            getLotteryHisData();
        }
    }

    /**
     * Moves back by SCROLL_DISTANCE and clamps at 0: from 150 it goes to 50, from 80 it goes to 0.
     */
    private void scrollLeft() {
        int leftX = horizontalListView.getCurrentX();
        if (leftX > SCROLL_DISTANCE) {
            leftX -= SCROLL_DISTANCE;
            horizontalListView.scrollTo(leftX);
        } else {
            horizontalListView.scrollTo(0);
        }
    }

    /**
     * Moves forward by SCROLL_DISTANCE and clamps at getMaxX: with max 500, 300 goes to 400 and
     * 450 goes to 500.
     */
    private void scrollRight() {
        int currentX = horizontalListView.getCurrentX();
        int maxX = horizontalListView.getMaxX();
        if (maxX - currentX > SCROLL_DISTANCE) {
            currentX += SCROLL_DISTANCE;
            horizontalListView.scrollTo(currentX);
        } else {
            horizontalListView.scrollTo(maxX);
        }
    }

    @Override
    protected void onDestroy() {
        cancelLotteryHisTask();
        super.onDestroy();
    }

    /**
     * Stops the current fetch and closes its dialog, so a refresh or prize switch can start a new
     * fetch immediately.
     */
    private void cancelLotteryHisTask() {
        if (mGetLotHisTask != null) {
            mGetLotHisTask.cancel(true);
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void setClick() {
        mrlScrollLeft.setOnClickListener(clickListener);
        mrlScrollRight.setOnClickListener(clickListener);
        btnScrollLeft.setOnClickListener(clickListener);
        btnScrollRight.setOnClickListener(clickListener);

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A refresh resets paging, hides the footer and reloads from offset 0. It cancels
                // any running fetch instead of waiting for it.
                mState = STATE_NORMAL;
                isRefreshing = true;
                mFootView.setVisibility(View.GONE);
                cancelLotteryHisTask();
                getLotteryHisData();
            }
        });

        mListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Loads the next page whenever the end of the list comes into view, unless the
                // last result said everything is loaded or a fetch is running.
                if (mState != STATE_NO_MORE) {
                    initData();
                }
            }
        });

        horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                // In right-to-left mode the strip positions run opposite to mDatas: with 5 prizes,
                // position 0 maps to index 4.
                if (CommUtil.isRtlLanguage(PrizeClassRecordDetailActivity.this)) {
                    position = mDatas.size() - position - 1;
                }
                // Clearing the rows makes the next fetch use offset 0, and isSwitching brings back
                // the progress dialog.
                isSwitching = true;
                mAdapter.removeAllData();
                mState = STATE_NORMAL;
                gAdapter.setSelectedPosition(position);
                mCateid = mDatas.get(position).getCateId();
                mPrizeid = mDatas.get(position).getPrizeId();
                cancelLotteryHisTask();
                getLotteryHisData();
                sendEvent();

            }
        });
        // Logs the prize the page opened with; each strip click logs the newly chosen prize.
        sendEvent();
    }

    protected void sendEvent() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("rank", mRank);
        map.put("prizeId", mPrizeid);
        CommUtil.sendCustomEvent(this, "social_lottery_rank_click_prize", map);
    }

    /**
     * A new task is made on every call because a task runs only once. The params carry nothing;
     * the task reads the ids, the flags and the adapter count from activity fields.
     */
    private void getLotteryHisData() {
        mGetLotHisTask = new GetLotteryHisTask();
        mGetLotHisTask.setListener(mGetLotHisTaskListener);
        TaskParams param = new TaskParams();
        mGetLotHisTask.execute(param);
    }

    private TaskListener mGetLotHisTaskListener = new TaskAdapter() {
        @Override
        public void onPreExecute(GenericTask task) {
            // The dialog can be dismissed by the user; the fetch keeps running.
            if (isSwitching) {
                mFootView.setVisibility(View.GONE);
                progressDialog = ProgressDialog.show(PrizeClassRecordDetailActivity.this, "",
                                                                    getString(R.string.lot_get_data_waiting), true);
                progressDialog.setCancelable(true);
            }
        }

        @Override
        public void onPostExecute(GenericTask task, TaskResult result) {
            // Ends the pull-to-refresh indicator after every load, including paging loads.
            mListView.onRefreshComplete();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (result == TaskResult.OK) {
                // A successful fetch with no map entries leaves the rows, the footer and mState
                // unchanged.
                if (mLotUserDataList != null && temMap != null && temMap.size() > 0) {
                    Prize g = hashMapToPrize(temMap).get(0);
                    List<LotUserData> lotUserData = g.lotUserData;
                    if (isRefreshing) {
                        mAdapter.removeAllData();
                    }
                    mAdapter.addData(lotUserData);

                    // Equality means every row has been loaded: with a count of 45, the pages
                    // bring 20, 40 and then 45 rows, and the third page sets STATE_NO_MORE.
                    if (mAdapter.getCount() == mLotUserDataList.getCount()) {
                        // 加载完全部数据
                        mFootView.setVisibility(View.VISIBLE);
                        mTvFoot.setText(R.string.lot_load_nomore);
                        mPbfootloading.setVisibility(View.GONE);
                        mState = STATE_NO_MORE;
                    } else {
                        mFootView.setVisibility(View.VISIBLE);
                        mTvFoot.setText(R.string.lot_get_more);
                        mPbfootloading.setVisibility(View.VISIBLE);
                        mState = STATE_MORE;

                    }
                }
            } else if (!(task instanceof GetLotteryHisTask && ((GetLotteryHisTask) task).mServerMsgShown)) {
                // A task message of "-1" is reported as a network exception. Any other failure,
                // except one whose server message was already shown, is reported as a connection failure.
                if (task.getMessage() != null && "-1".equals(task.getMessage())) {
                    ToastUtils.display(PrizeClassRecordDetailActivity.this, getString(R.string.lot_network_exception));

                } else {
                    ToastUtils.display(PrizeClassRecordDetailActivity.this, getString(R.string.lot_connection_fail));
                }
            }
            // Both flags are cleared whatever the result, so the next load is an ordinary page
            // load.
            isRefreshing = false;
            isSwitching = false;
        }
    };

    /**
     * Builds one Prize per entry whose list is non-empty. The name and image come from the entry's
     * first record, and prize_num is the list size. The order follows the HashMap's iteration.
     */
    private List<Prize> hashMapToPrize(HashMap<Long, List<LotUserData>> temMap) {
        List<Prize> gifts = new ArrayList<Prize>();
        Prize g;
        List<LotUserData> lotUserDatas = null;
        for (Map.Entry<Long, List<LotUserData>> entry : temMap.entrySet()) {
            g = new Prize();
            lotUserDatas = entry.getValue();

            if (lotUserDatas != null && lotUserDatas.size() > 0) {
                g.prize_name = getPrizeName(lotUserDatas.get(0));
                g.prize_num = lotUserDatas.size();
                g.lotUserData = lotUserDatas;
                g.imageId = lotUserDatas.get(0).getImageId();
                gifts.add(g);
            }
        }
        return gifts;
    }

    /**
     * The short name is preferred; the full prize name is used when the short name is null or
     * empty.
     */
    private String getPrizeName(LotUserData lotUserData) {
        String prizeName;
        if (!TextUtils.isEmpty(lotUserData.getShort_name())) {
            prizeName = lotUserData.getShort_name();
        } else {
            prizeName = lotUserData.getPrize_name();
        }
        return prizeName;
    }

    /**
     * Maps each summary to a Prize with its name, image id and count, keeping the list order; the
     * strip adapter shows these.
     */
    public List<Prize> parseRecentLotteryRecord(List<RecentLotteryRecord> recentList) {
        List<Prize> getGifts = new ArrayList<Prize>();
        Prize g;
        for (RecentLotteryRecord recent : recentList) {
            g = new Prize();
            g.prize_name = recent.getPrizeName();
            g.imageId = recent.getPrizeDentryId();
            g.prize_num = recent.getCount();
            getGifts.add(g);
        }
        return getGifts;
    }

    /**
     * Reads and writes activity fields from the background thread; onPostExecute reads its results
     * through mLotUserDataList and temMap.
     */
    private class GetLotteryHisTask extends GenericTask {

        /**
         * Set once the server's own message has been toasted, so onPostExecute adds no second,
         * generic toast.
         */
        private boolean mServerMsgShown;

        @Override
        protected TaskResult _doInBackground(TaskParams... params) {
            try {
                // A refresh asks for the first page; otherwise the offset is the row count, so
                // with 20 rows listed the request starts at row 20.
                if (isRefreshing) {
                    mLotUserDataList = TaskComFactory.getInstance().getLotteryCom().getRecordRankRaffles(mTurnId,
                            mCateid, mPrizeid, 0, PAGESIZE);
                } else {
                    mLotUserDataList = TaskComFactory.getInstance().getLotteryCom().getRecordRankRaffles(mTurnId,
                            mCateid, mPrizeid, mAdapter.getCount() , PAGESIZE);
                }
                if (mLotUserDataList != null) {
                    temMap = mLotUserDataList.getDataMap();
                }
                return TaskResult.OK;
            } catch (final DaoException ex) {
                // The toast has to be shown on the UI thread, because this code runs on a worker
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new LotteryServerMsgParser(ex).showMessageToast(PrizeClassRecordDetailActivity.this);
                    }
                });
                mServerMsgShown = true;
                ex.printStackTrace();
                return TaskResult.FAILED;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return TaskResult.FAILED;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
