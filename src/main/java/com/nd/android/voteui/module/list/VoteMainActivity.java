/*
 * Lists all votes in a pull-to-refresh list, starting in a refreshing state on open. Pulling down
 * reloads from offset 0, and pulling up requests the page starting at the current size and appends
 * it. Each result goes through onVoteTaskServiceVoteResult, which ends the refresh state and then
 * shows an error toast, the no-data text or the new data. dataList is shared with the adapter
 * through setData. A vote-complete broadcast receiver, registered in init and removed in
 * onDestroy, adds freshly cast votes to the matching entry without fetching again. Item clicks
 * send a statistics event and then open the vote's detail screen.
 */
package com.nd.android.voteui.module.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.votesdk.bean.VoteInfo;
import com.nd.android.voteui.R;
import com.nd.android.voteui.base.VoteBaseActivity;
import com.nd.android.voteui.module.VoteTaskService;
import com.nd.android.voteui.module.detail.view.VoteDetailActivity;
import com.nd.android.voteui.utils.ErrMsgHelper;
import com.nd.android.voteui.utils.StatisticHelper;
import com.nd.android.voteui.utils.ToastUtils;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

/**
 * 投票主页界面
 */
public class VoteMainActivity extends VoteBaseActivity{
	private List<VoteInfo> dataList = new ArrayList<VoteInfo>();
	private VotesListAdapter mVotesAdapter;
	private int currentOffset;
	/**
	 * Holds this activity and is set in init. initView reads it, so init must run first.
	 */
	private Context context;
	
	private PullToRefreshListView mListView;
	private TextView noneDataText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order matters: init creates the context and adapter that initView needs, and
		// initData needs mListView from initView.
		init();
		initView();
		initData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//注销去刷新列表的receiver
		unregisterReceiver(refreshReceiver);
	}
	
	private void getData(final int offset, final boolean isAdd) {
		VoteTaskService.getVoteInfoList(offset, new VoteTaskService.OnVoteResult() {
			
			@Override
			public void onResult(List<VoteInfo> voteInfos, DaoException exception) {
				onVoteTaskServiceVoteResult(voteInfos, exception, offset, isAdd);
			}
		});
	}
	
	private void init() {
		context = this;
		//初始化Adapter
		mVotesAdapter = new VotesListAdapter(context);
		//注册去刷新列表的receiver
		registerReceiver(refreshReceiver, new IntentFilter("com.nd.social.vote.VOTE_COMPLETE"));
	}
	
	private void initData() {
		//首次获取数据
		mListView.showRefreshView();
		// Puts the list into its refreshing state. The fetch callback ends it through
		// onRefreshComplete.
		mListView.setRefreshing(true);
		resetData();
	}
	
	private void initView() {
		setContentView(R.layout.vote_activity_main);
		//设置界面标题
		initTitleView(getString(R.string.vote_text_vote));
		mListView = (PullToRefreshListView) findViewById(R.id.list_view);
		//设置模式：上下都可拉动刷新
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		//上拉刷新，设置提示文字
		mListView.getLoadingLayoutProxy(false, true).setPullLabel(context.getResources().getText(R.string.vote_list_pull_more));
		//设置adapter
		mListView.setAdapter(mVotesAdapter);
		//空数据显示
		noneDataText = (TextView) findViewById(R.id.none_data_text);
		noneDataText.setVisibility(View.GONE);
		//设置刷新监听
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				resetData();
			}
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				moreData();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The event is sent before the index check, so header taps are counted too.
				StatisticHelper.INSTANCE.sendCustomEvent(getApplicationContext(), "social_vote_click_listItem");
				
				// Subtracts header views so the position maps to a data index. Out-of-range
				// results are ignored below.
				int index = position - mListView.getRefreshableView().getHeaderViewsCount();
				//确保下标在数据范围内
				if(index >=0 && index < dataList.size()){
					VoteInfo vote = dataList.get(index);
					//跳转至投票详情
					Intent intent = new Intent(context, VoteDetailActivity.class);
					//投票ID
					intent.putExtra("vote_id", vote.getId());
					startActivity(intent);
				}
			}
		});
	}
	
	private void moreData() {
		// The next page starts after the loaded votes. For example, 20 loaded gives offset 20.
		currentOffset = dataList.size();
		getData(currentOffset, true);
	}
	
	private void onVoteTaskServiceVoteResult(List<VoteInfo> voteInfos, DaoException exception, int offset, boolean isAdd) {
		//关闭刷新状态
		mListView.onRefreshComplete();
		if (exception != null) {
			//错误信息
			ToastUtils.display(context, ErrMsgHelper.getDaoExceptionErrMsg(context, exception));
		} else if (voteInfos == null || voteInfos.isEmpty()) {
			// An empty first page hides the list and shows the no-data text without clearing
			// dataList. A later empty page only shows a no-more toast.
			if (offset <= 0) {
				//显示空白
				noneDataText.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				ToastUtils.display(context, R.string.vote_list_no_data);
			} else {
				//其他
				ToastUtils.display(context, R.string.vote_list_no_more_data);
			}
		} else {
			//成功 加载数据
			mListView.setVisibility(View.VISIBLE);//显示
			// A successful load shows the list again, since an earlier empty first page may have
			// hidden it.
			noneDataText.setVisibility(View.GONE);//不显示
			if (!isAdd) {
				// A reload replaces the list, and a page load appends to it.
				dataList.clear();
			}
			dataList.addAll(voteInfos);
			mVotesAdapter.setData(dataList);
			mVotesAdapter.notifyDataSetChanged();
		}
	}
	
	private void onRefreshReceiverReceived(Intent intent) {
		if(intent != null && !isFinishing()){
			//投票对象id
			final String id = intent.getStringExtra("vote_id");
			//投票成功的数量
			final int voteNum = intent.getIntExtra("vote_num", 0);
			// A missing vote_num defaults to 0, so such broadcasts change nothing.
			if(voteNum > 0){
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						for (int i = 0; i < dataList.size(); i++) {
							VoteInfo voteInfo = dataList.get(i);
							//找到对应投票对象，并手动执行累加
							if(voteInfo.getId().equals(id)){
								// Increases the cached count by the number just cast. For example,
								// 5 plus 1 gives 6.
								voteInfo.setVoteCount(voteInfo.getVoteCount() + voteNum);
								//去刷新adapter的数据
								runOnUiThread(new Runnable(){
									@Override
									public void run() {
										mVotesAdapter.setData(dataList);
										mVotesAdapter.notifyDataSetChanged();
									}
								});
								// Stops after the first entry with the matching id.
								break;
							}
						}
					}
				});
			}
		}
	}
	
	private void resetData() {
		// Offset 0 with isAdd false makes the result replace dataList.
		currentOffset = 0;
		getData(currentOffset, false);
	}
	
	/**投票成功消息通知recever*/
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			onRefreshReceiverReceived(intent);
		}
	};
}
