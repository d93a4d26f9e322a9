/*
 * Lists the recent lottery records of one turn. onCreate sets up the toolbar and the list, then
 * initData starts GetLotteryRecordTask. The task fetches the records on a background thread and
 * packs the status, the data and any error text into a Result. onPostExecute then shows the list,
 * an empty-state message or a toast.
 */
package com.nd.android.u.tast.lottery.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.lottery.R;
import com.nd.android.u.tast.lottery.adapter.RecentLotteryRecordListAdapter;
import com.nd.android.u.tast.lottery.common.TaskComFactory;
import com.nd.android.u.tast.lottery.common.task.TaskResult;
import com.nd.android.u.tast.lottery.util.LotteryServerMsgParser;
import com.nd.android.u.tast.lottery.util.ToastUtils;
import com.nd.android.u.tast.lottery.vo.RecentLotteryRecord;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Objects;

/**
 * 最近抽奖记录界面
 */
public class RecentLotteryRecordListActivity extends LotteryBaseActivity {

    private TextView tvEmptyMsg;
    private View flDataContainer;
    private ListView listView;
    private RecentLotteryRecordListAdapter adapter;
    private long mTurnId;

    public RecentLotteryRecordListActivity() {
    }

    private void initData() {
        // A missing "turnId" extra gives -1, and that value is sent to the server unchanged.
        mTurnId = getIntent().getLongExtra("turnId", -1l);
        GetLotteryRecordTask task = new GetLotteryRecordTask();
        task.execute();
    }

    private void initView() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(!mIsFirstGradePage);
        getSupportActionBar().setTitle(R.string.lot_list_title);
        tvEmptyMsg = (TextView) findViewById(R.id.lot_tv_empty_msg);
        flDataContainer = findViewById(R.id.lot_fl_data_container);
        listView = (ListView) findViewById(R.id.lot_listview);
        adapter = new RecentLotteryRecordListAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lot_recent_lottery_record_activity);
        initView();
        initData();
    }

    /**
     * All view work stays in onPreExecute and onPostExecute; doInBackground only fills a Result.
     */
    private class GetLotteryRecordTask extends AsyncTask<Object, Objects, Result> {
        private ProgressDialog progressDialog;

        @Override
        protected Result doInBackground(Object... params) {

            Result result = new Result();
            try {
                List<RecentLotteryRecord> res = TaskComFactory.getInstance().getLotteryCom().getRecentLotteryRecordList(mTurnId);
                result.taskResult = TaskResult.OK;
                result.resultData = res;
            } catch (final DaoException e) {
                result.taskResult = TaskResult.FAILED;
                result.msg = new LotteryServerMsgParser(e).getMessage(RecentLotteryRecordListActivity.this);
                e.printStackTrace();
            } catch (Exception e) {
                result.taskResult = TaskResult.FAILED;
                result.msg = getString(R.string.lot_connection_fail);
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Result result) {
            // An error while dismissing the dialog is only logged, so the result is still applied.
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result.taskResult == TaskResult.OK) {
                // A null or empty list hides the data container and shows the empty message.
                if (result.resultData != null && !result.resultData.isEmpty()) {
                    // Visibility is switched only when the container is hidden, so the empty
                    // message is hidden at the same time.
                    if (flDataContainer.getVisibility() != View.VISIBLE) {
                        flDataContainer.setVisibility(View.VISIBLE);
                        tvEmptyMsg.setVisibility(View.GONE);
                    }
                    adapter.fillData(result.resultData);

                } else {
                    flDataContainer.setVisibility(View.GONE);
                    tvEmptyMsg.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtils.display(RecentLotteryRecordListActivity.this, result.msg);
            }
        }

        @Override
        protected void onPreExecute() {
            // The final true makes the dialog cancelable; cancelling it does not stop the task,
            // and its result is still shown.
            progressDialog = ProgressDialog.show(RecentLotteryRecordListActivity.this, "",
                                                            getString(R.string.lot_get_data_waiting), true, true);
        }
    }

    /**
     * Holds doInBackground's outcome; msg is set only on failure and resultData only on success.
     */
    private static class Result {
        String msg;
        List<RecentLotteryRecord> resultData;
        TaskResult taskResult;
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
