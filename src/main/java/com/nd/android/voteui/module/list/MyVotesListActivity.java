/*
 * Lists the current user's votes in a pull-to-refresh list. Pulling down reloads from offset 0,
 * and pulling up requests the page starting at the current size and appends it. Every fetch result
 * passes through onVoteTaskServiceVoteResult, which ends the refresh state and then shows an error
 * toast, the empty view or the new data. mDataList is handed to the adapter through setData. A
 * receiver for the vote-complete broadcast, registered in init and removed in onDestroy, adds
 * newly cast votes to the matching entry locally instead of fetching again.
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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.votesdk.bean.VoteInfo;
import com.nd.android.voteui.R;
import com.nd.android.voteui.base.VoteBaseActivity;
import com.nd.android.voteui.module.VoteTaskService;
import com.nd.android.voteui.module.detail.view.VoteDetailActivity;
import com.nd.android.voteui.utils.ErrMsgHelper;
import com.nd.android.voteui.utils.ToastUtils;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

public class MyVotesListActivity extends VoteBaseActivity {
	private List<VoteInfo> mDataList = new ArrayList<VoteInfo>();
	
	private PullToRefreshListView mMyVotesPtrl;
	private VotesListAdapter mVotesAdapter;
	private View mEmptyView;
	
	/**当前拉取数据的offset*/
	private int mCurrentOffset;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vote_activity_my_votes);
		init();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//注销去刷新列表的receiver
		unregisterReceiver(refreshReceiver);
	}
	
	/**
	 * Offset and isAdd are captured as finals so the callback knows which request it is answering
	 * and whether to append or replace.
	 */
	private void getData(final int offset, final boolean isAdd) {
		VoteTaskService.getUsersVoteInfoList(offset, new VoteTaskService.OnVoteResult() {
			
			@Override
			public void onResult(List<VoteInfo> voteInfos, DaoException exception) {
				onVoteTaskServiceVoteResult(voteInfos, exception, offset, isAdd);
			}
		});
	}
	
	/**
	 * initViews runs before the adapter exists, so the adapter is attached here. The receiver is
	 * registered before the first fetch starts.
	 */
	private void init() {
		initViews();
		//初始化Adapter
		mVotesAdapter = new VotesListAdapter(this);
		//设置adapter
		mMyVotesPtrl.setAdapter(mVotesAdapter);
		//注册去刷新列表的receiver
		registerReceiver(refreshReceiver, new IntentFilter("com.nd.social.vote.VOTE_COMPLETE"));
		//首次获取数据
		resetData();
	}
	
	private void initViews() {
		//设置界面标题
		initTitleView(getString(R.string.vote_my_votes));
		//获取listview
		mMyVotesPtrl = (PullToRefreshListView) findViewById(R.id.ptrl_my_votes);
		//空数据display
		mEmptyView = findViewById(R.id.tv_my_votes_empty);
		//设置模式：上下都可拉动刷新
		mMyVotesPtrl.setMode(PullToRefreshBase.Mode.BOTH);
		//上拉刷新，设置提示文字
		mMyVotesPtrl.getLoadingLayoutProxy(false, true).setPullLabel(getResources().getText(R.string.vote_list_pull_more));
		//设置adapter
		mMyVotesPtrl.setAdapter(mVotesAdapter);
		//设置刷新监听
		mMyVotesPtrl.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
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
		
		//设置item点击事件
		mMyVotesPtrl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions include header views. For example, with one header, position 1
				// maps to data index 0, and header taps give a negative index that the check below
				// ignores.
				int index = position - mMyVotesPtrl.getRefreshableView().getHeaderViewsCount();
				//确保下标在数据范围内
				if(index >=0 && index < mDataList.size()){
					VoteInfo vote = mDataList.get(index);
					//跳转至投票详情
					Intent intent = new Intent(MyVotesListActivity.this, VoteDetailActivity.class);
					//投票ID
					intent.putExtra("vote_id", vote.getId());
					startActivity(intent);
				}
			}
		});
	}
	
	private void moreData() {
		// The next page starts after what is already loaded. For example, with 20 votes shown the
		// request uses offset 20.
		mCurrentOffset = mDataList.size();
		getData(mCurrentOffset, true);
	}
	
	private void onVoteTaskServiceVoteResult(List<VoteInfo> voteInfos, DaoException exception, int offset, boolean isAdd) {
		//关闭刷新状态
		mMyVotesPtrl.onRefreshComplete();
		if (exception != null) {
			//错误信息
			ToastUtils.display(MyVotesListActivity.this, ErrMsgHelper.getDaoExceptionErrMsg(MyVotesListActivity.this, exception));
		} else if (voteInfos == null || voteInfos.isEmpty()) {
			// An empty first page clears the list and shows the empty view. An empty later page
			// only shows a no-more toast and keeps the loaded votes.
			if (offset <= 0) {
				//显示空白
				mEmptyView.setVisibility(View.VISIBLE);
				mDataList.clear();
				mVotesAdapter.setData(mDataList);
				mVotesAdapter.notifyDataSetChanged();
				ToastUtils.display(MyVotesListActivity.this, R.string.vote_list_no_data);
			} else {
				//其他
				ToastUtils.display(MyVotesListActivity.this, R.string.vote_list_no_more_data);
			}
		} else {
			//成功 加载数据
			mEmptyView.setVisibility(View.GONE);
			// A reload replaces the list, and a page load appends to it.
			if (!isAdd) {
				mDataList.clear();
			}
			mDataList.addAll(voteInfos);
			mVotesAdapter.setData(mDataList);
			mVotesAdapter.notifyDataSetChanged();
		}
	}
	
	private void onRefreshReceiverReceived(Intent intent) {
		// Skips updates once the activity is finishing.
		if(intent != null && !isFinishing()){
			//投票对象id
			final String id = intent.getStringExtra("vote_id");
			//投票成功的数量
			final int voteNum = intent.getIntExtra("vote_num", 0);
			// A missing count defaults to 0 and is ignored.
			if(voteNum > 0){
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						for (int i = 0; i < mDataList.size(); i++) {
							VoteInfo voteInfo = mDataList.get(i);
							//找到对应投票对象，并手动执行累加
							if(voteInfo.getId().equals(id)){
								// Adds the new votes to the cached count. For example, 10 plus 2
								// gives 12, without a server round trip.
								voteInfo.setVoteCount(voteInfo.getVoteCount() + voteNum);
								//去刷新adapter的数据
								runOnUiThread(new Runnable(){
									@Override
									public void run() {
										mVotesAdapter.setData(mDataList);
										mVotesAdapter.notifyDataSetChanged();
									}
								});
								// Only the first entry with the matching id is updated.
								break;
							}
						}
					}
				});
			}
		}
	}
	
	private void resetData() {
		// Restarting from 0 with isAdd false makes the result replace the list.
		mCurrentOffset = 0;
		getData(mCurrentOffset, false);
	}
	
	/**投票成功消息通知recever*/
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			onRefreshReceiverReceived(intent);
		}
	};
}
