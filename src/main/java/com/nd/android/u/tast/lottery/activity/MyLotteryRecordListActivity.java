/*
 * Lists the user's lottery records in a pull-to-refresh list, fetched in pages of 20 starting at
 * offset. Every load runs GetLotteryHisTask. onPreExecute checks the network and, except on
 * pull-up, saves offset and resets it to 0. doInBackground fetches from offset. onPostExecute
 * advances offset by the number of items received, switches between the empty-message layout and
 * the list, and either replaces the adapter or appends to it. A failed refresh puts the saved
 * offset back.
 */
package com.nd.android.u.tast.lottery.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.lottery.R;
import com.nd.android.lottery.sdk.bean.LotteryRecord;
import com.nd.android.lottery.sdk.bean.LotteryRecordGroup;
import com.nd.android.u.tast.lottery.adapter.MyLotteryRecordListAdapter;
import com.nd.android.u.tast.lottery.common.TaskComFactory;
import com.nd.android.u.tast.lottery.util.CommUtil;
import com.nd.android.u.tast.lottery.util.LotteryServerMsgParser;
import com.nd.android.u.tast.lottery.util.ToastUtils;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class MyLotteryRecordListActivity extends LotteryBaseActivity {
	/**
	 * NORMAL is the first load and shows a progress dialog, PULL_DOWN reloads from the start, and
	 * PULL_UP fetches the next page.
	 */
	public enum LoadType {
		PULL_DOWN,
		PULL_UP,
		NORMAL
	}
	private ListView mListView;
	RelativeLayout layout_msg;
	LinearLayout layout_listview;
	private MyLotteryRecordListAdapter mAdapter;

	private PullToRefreshListView pullToRefreshListView;

	/**
	 * Count of records loaded so far, which is also where the next request starts; size is the
	 * page size.
	 */
	private int offset = 0;
	private int size = 20;

	private void init() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		// 设置标题
		setSupportActionBar(toolbar);
		// The back arrow is shown only when the screen is not a first-grade page.
		getSupportActionBar().setDisplayHomeAsUpEnabled(!mIsFirstGradePage);// 在左上角显示返回箭头
		getSupportActionBar().setTitle(R.string.lot_my_lottery_record);

		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.record_list_view);
		// BOTH turns on pull-down refresh and pull-up load, and the footer gets the "pull up to
		// load more" label.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.lot_pull_up_to_load_more));
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadData(LoadType.PULL_DOWN);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadData(LoadType.PULL_UP);
			}
		});

		// 可刷新ListView
		mListView = pullToRefreshListView.getRefreshableView();
		layout_msg = (RelativeLayout) findViewById(R.id.layout_msg);
		layout_listview = (LinearLayout) findViewById(R.id.layout_listview);
		loadData(LoadType.NORMAL);
	}

	/**
	 * 加载我的记录
	 */
	public void loadData(LoadType loadType) {
		GetLotteryHisTask task = new GetLotteryHisTask(loadType);
		task.execute();
	}

	private class GetLotteryHisTask extends AsyncTask<Object, Object, LotteryRecordGroup> {
		private boolean isSucc = true;
		private String msg;
		private ProgressDialog progressDialog;
		private LoadType loadType;
		/**
		 * The offset before a refresh reset it to 0, put back if that refresh fails.
		 */
		private int previousOffset;

		public GetLotteryHisTask(LoadType loadType) {
			this.loadType = loadType;
		}

		@Override
		protected LotteryRecordGroup doInBackground(Object... params) {
			LotteryRecordGroup result = null;
			try {
				result = TaskComFactory.getInstance().getLotteryCom()
						.getMyLotteryRecords(offset, size, 0);

			} catch (DaoException e) {
				// A DaoException gives the server message and any other exception gives the
				// connection-failure text; either way isSucc is false and result stays null.
				msg = new LotteryServerMsgParser(e).getMessage(MyLotteryRecordListActivity.this);
				isSucc = false;
				e.printStackTrace();
			} catch (Exception ex) {
				msg = getString(R.string.lot_connection_fail);
				isSucc = false;
				ex.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(LotteryRecordGroup result) {
			// The dialog exists only for NORMAL loads, and pull loads must end the refresh
			// indicator instead.
			if (loadType == LoadType.NORMAL) {
				if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			} else {
				pullToRefreshListView.onRefreshComplete();
			}
			if (isSucc && result != null) {
				List<LotteryRecord> items = result.getItems();
				int itemsCount = (items == null) ? 0 : items.size();
				// Example: a first page of 20 makes offset 20, and a pull-up returning 5 makes it
				// 25. If offset is still 0 after adding, no records exist and the message layout
				// is shown.
				offset += itemsCount;
				if (offset == 0) {
					layout_msg.setVisibility(View.VISIBLE);
					layout_listview.setVisibility(View.GONE);
				} else {
					if (layout_listview.getVisibility() != View.VISIBLE) {
						layout_msg.setVisibility(View.GONE);
						layout_listview.setVisibility(View.VISIBLE);
					}
					// Non-pull-up loads started again from offset 0, so they replace the adapter.
					// A pull-up appends to it, or shows "no more data" when the page is empty.
					if (loadType != LoadType.PULL_UP) {
						mAdapter = new MyLotteryRecordListAdapter(
								MyLotteryRecordListActivity.this, items);
						mListView.setAdapter(mAdapter);
					} else {
						if (items != null && !items.isEmpty()) {
							mAdapter.loadMore(items);
						} else {
							ToastUtils.display(
									MyLotteryRecordListActivity.this,
									getString(R.string.lot_nomore_data));
						}
					}
				}
			} else {
				ToastUtils.display(MyLotteryRecordListActivity.this, msg);
				// A pull-up never changed offset, so only refreshes need the old value back.
				if (loadType != LoadType.PULL_UP) {
					offset = previousOffset;
				}
			}
		}

		@Override
		protected void onPreExecute() {
			if (CommUtil.judgeNetWorkStatus(MyLotteryRecordListActivity.this)) {
				if (loadType != LoadType.PULL_UP) {
					previousOffset = offset;
					offset = 0;
					pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
					if (loadType == LoadType.NORMAL) {
						progressDialog = ProgressDialog.show(MyLotteryRecordListActivity.this, "",
								getString(R.string.lot_get_data_waiting), true, true);
					}
				}
			} else {
				ToastUtils.display(MyLotteryRecordListActivity.this, getString(R.string.lot_network_error));
				if (loadType == LoadType.PULL_DOWN || loadType == LoadType.PULL_UP) {
					pullToRefreshListView.onRefreshComplete();
				}
				// Cancelling here means onPostExecute does not run, so offset and the lists stay
				// as they were.
				this.cancel(true);
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lottery_list);
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onSupportNavigateUp() {
		// Up navigation simply closes this screen.
		finish();
		return true;
	}
}
