/*
 * Shows the vote items of one vote as two-column cards, each with a cover image sized from the
 * screen width, a title, an optional vote count and a selection hook. The selected flag is stored
 * on each VoteItem, and mSelectedNum keeps a running count capped by mMaxNum. Each change reports
 * the remaining choices to the hosting VoteOperationActivity through refreshVoteBtnText. Callers
 * should set setShowGotNum before the two-list setDatas, because that call's checks read the flag,
 * and should call setMaxNum before any selection because it zeroes the count. Tapping a card opens
 * VoteDetailActivity for that item, and tapping the right-hand area acts like tapping the hook.
 */
package com.nd.android.voteui.module.detail.view;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.votesdk.bean.VoteItem;
import com.nd.android.votesdk.bean.VoteRes;
import com.nd.android.voteui.R;
import com.nd.android.voteui.utils.ImageUtil;
import com.nd.android.voteui.utils.ToastUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VoteOperationItemListAdapter extends BaseAdapter {
	private Activity mActivity;
	private String mVoteId;
	private ArrayList<VoteItem> mVoteItems = new ArrayList<VoteItem>();
	private ArrayList<VoteRes> mVoteResList = new ArrayList<VoteRes>();
	/**
	 * Pixel width of one column, computed once in the constructor from the display width.
	 */
	private int mItemWidth;
	/**最大可投票数量*/
	private int mMaxNum;
	/**已选中数量*/
	private int mSelectedNum;
	
	/**是否显示已经投的票数*/
	private boolean mShowGotNum;
	
	public VoteOperationItemListAdapter(Activity activity) {
		this.mActivity = activity;
		mItemWidth = getItemWidth();
	}
	
	/**
	 * Locale.US keeps the number formatting the same whatever the device locale is.
	 */
	private String getItemGotNum(int num) {
		return String.format(Locale.US, mActivity.getResources().getString(R.string.vote_item_got_num), num);
	}
	
	/**
	 * Splits the screen width into two equal columns after removing both side paddings and the
	 * single gap between columns. For example, with a 1080 px screen, 24 px padding and a 16 px
	 * gap: (1080 - 48 - 16) / 2 = 508, and integer division drops any odd pixel.
	 */
	private int getItemWidth() {
		//每行显示的列数
		int columnNum = 2;
		//全屏的宽度
		DisplayMetrics dm = new DisplayMetrics();
		// Needs the activity's window manager, so the adapter must be built with an attached
		// Activity.
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		//两侧padding
		int paddingSpacing = mActivity.getResources().getDimensionPixelSize(R.dimen.vote_vote_item_horizontal_padding) * 2;
		int itemSpacing = mActivity.getResources().getDimensionPixelSize(R.dimen.vote_vote_item_horizontal_spacing) * (columnNum - 1);
		return (screenWidth - paddingSpacing - itemSpacing) / columnNum;
	}
	
	private void initViewHolder(ViewHolder viewHolder, View convertView) {
		//容器
		viewHolder.itemContainer = convertView.findViewById(R.id.rl_view_container);
		//封面图片
		viewHolder.coverIv = (ImageView) convertView.findViewById(R.id.iv_cover);
		//标题
		viewHolder.titleTv = (TextView) convertView.findViewById(R.id.tv_vote_title);
		//得票数
		viewHolder.votesGotTv = (TextView) convertView.findViewById(R.id.tv_votes_got);
		//选择按钮
		viewHolder.selectIv = (ImageView) convertView.findViewById(R.id.iv_select);
		//区域按钮
		viewHolder.rightBtn = convertView.findViewById(R.id.right_btn);
	}

	/**
	 * Checks run in a fixed order. If voting is closed (max 0), nothing happens. A denied item
	 * only shows a toast. A selected item is always deselected. An unselected item is selected
	 * only while the count is below the cap, so at 3 of 3 a fourth tap does nothing. The cast
	 * means the host activity must be a VoteOperationActivity, or a ClassCastException is thrown.
	 */
	private void selectClick(VoteItem voteItem, ViewHolder viewHolder) {
		//不可投票时，什么都不做
		if(mMaxNum == 0){
			return;
		}
		//deny_vote状态， 提示不可投，什么都不做
		if(voteItem.isDenyVote()) {
			ToastUtils.display(mActivity, R.string.vote_deny_vote);
			return;
		}
		
		//已经选中时，取消选中
		if(voteItem.isSelected()) {
			//设置成未选中
			voteItem.setIsSelected(false);
			//选择按钮
			viewHolder.selectIv.setImageResource(R.drawable.vote_hook_default);
			//背景
			viewHolder.itemContainer.setBackgroundResource(R.drawable.vote_vote_item_background);
			//投票数量的颜色
			viewHolder.votesGotTv.setTextColor(mActivity.getResources().getColor(R.color.vote_item_got_num));
			//已选中数量-1
			mSelectedNum -= 1;
			//刷新按钮
			((VoteOperationActivity) mActivity).refreshVoteBtnText(mMaxNum - mSelectedNum);
			// Without this return, control would fall into the select branch and the item that was
			// just cleared would be selected again at once.
			return;
		}
		//未选中时，如果还没有选满MAX，那么选中
		if(mSelectedNum < mMaxNum) {
			//设置成选中
			voteItem.setIsSelected(true);
			//选择按钮
			viewHolder.selectIv.setImageResource(R.drawable.vote_hook_select);
			//背景
			viewHolder.itemContainer.setBackgroundResource(R.drawable.vote_vote_item_background_selected);
			//投票数量的颜色
			viewHolder.votesGotTv.setTextColor(mActivity.getResources().getColor(R.color.vote_item_got_num_selected));
			//已选中数量+1
			mSelectedNum += 1;
			//刷新按钮
			((VoteOperationActivity) mActivity).refreshVoteBtnText(mMaxNum - mSelectedNum);
		}
	}
	
	@Override
	public int getCount() {
		return mVoteItems.size();
	}

	@Override
	public VoteItem getItem(int position) {
		return mVoteItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids are not stable when the list is replaced.
		return position;
	}
	
	/**
	 * For example, a cap of 3 with 1 selected gives 2.
	 */
	public int getRemainNum() {
		return mMaxNum - mSelectedNum;
	}
	
	/**
	 * 返回选中的投票项集合
	 * @return ArrayList object
	 */
	public ArrayList<VoteItem> getSelectedItems(){
		// Builds a new list in display order from each item's own flag rather than from the
		// counter.
		ArrayList<VoteItem> list = new ArrayList<VoteItem>();
		for(VoteItem voteItem : mVoteItems) {
			if(voteItem.isSelected()) {
				list.add(voteItem);
			}
		}
		return list;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Views are recycled through the ViewHolder kept in the tag, so every visual state below
		// is set in both directions on each bind. Otherwise a reused view would keep the previous
		// item's look.
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = View.inflate(mActivity, R.layout.vote_list_item_operation, null);
			viewHolder = new ViewHolder();
			//初始化viewHolder
			initViewHolder(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		//获取投票项
		final VoteItem voteItem = getItem(position);
		
		//封面图
		//根据计算的item宽度，设置封面图宽度
		RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) viewHolder.coverIv.getLayoutParams());
		// The cover width is the column width minus the picture margin on both sides, and the
		// height keeps 5:3. For example, 508 - 2*8 = 492 wide gives 492*3/5 = 295 tall.
		params.width = mItemWidth - mActivity.getResources().getDimensionPixelSize(R.dimen.vote_vote_item_pic_margin) * 2;
		//封面图宽高比为5:3
		params.height = params.width * 3 / 5;
		viewHolder.coverIv.setLayoutParams(params);
		String imageId = voteItem.getImageId();
		ImageUtil.getInstance().displayIconForVoteItem(viewHolder.coverIv, imageId, CsManager.CS_FILE_SIZE.SIZE_240);
		
		//标题
		viewHolder.titleTv.setText(voteItem.getName());
		
		//投票项得票数
		if (mShowGotNum) {
			viewHolder.votesGotTv.setVisibility(View.VISIBLE);
			// Reads the count at the same position as the item, so this relies on the two lists
			// lining up one to one.
			viewHolder.votesGotTv.setText(getItemGotNum(mVoteResList.get(position).getTotalNum()));
		}
		else {
			viewHolder.votesGotTv.setVisibility(View.GONE);
		}

		//根据选中状态设置背景、选择框和投票数量颜色
		if(voteItem.isSelected()) {
			//背景色
			viewHolder.itemContainer.setBackgroundResource(R.drawable.vote_vote_item_background_selected);
			//选择框
			viewHolder.selectIv.setImageResource(R.drawable.vote_hook_select);
			//投票数量
			viewHolder.votesGotTv.setTextColor(mActivity.getResources().getColor(R.color.vote_item_got_num_selected));
		} else {
			//背景色
			viewHolder.itemContainer.setBackgroundResource(R.drawable.vote_vote_item_background);
			//选择框
			viewHolder.selectIv.setImageResource(R.drawable.vote_hook_default);
			//投票数量
			viewHolder.votesGotTv.setTextColor(mActivity.getResources().getColor(R.color.vote_item_got_num));
		}
		
		// Keeps the bound item on the hook view, so the tag follows the current binding.
		viewHolder.selectIv.setTag(voteItem);
		// An effectively final copy lets the anonymous listeners below capture the holder.
		final ViewHolder holder = viewHolder;
		// A new listener is attached on each bind, so a recycled view always acts on the item it
		// currently shows.
		viewHolder.selectIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectClick(voteItem, holder);
			}
		});
		
		//整个item动作的处理
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//打开投票详情
				Intent intent = new Intent(mActivity, VoteDetailActivity.class);
				// These extras tell VoteDetailActivity which vote and which item to open. mVoteId
				// comes from setVoteId and is null until that is called.
				intent.putExtra("detail_type", 2);
				intent.putExtra("vote_id", mVoteId);
				intent.putExtra("vote_item_id", voteItem.getItemId());
				mActivity.startActivity(intent);
			}
		});
		
		//右按钮操作
		viewHolder.rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Goes through the hook's listener, so the right-hand area follows exactly the
				// same selection rules.
				holder.selectIv.performClick();
			}
		});
		return convertView;
	}
	
	/**
	 * A null list is ignored and the current items stay. The vote-count list is left unchanged.
	 */
	public void setDatas(List<VoteItem> datas){
		if(datas != null){
			mVoteItems.clear();
			mVoteItems.addAll(datas);
			notifyDataSetChanged();
		}
	}
	
	public void setDatas(List<VoteItem> voteItemList, List<VoteRes> voteResList) {
		// Null items are always rejected. When counts are shown, the count list must also be
		// non-null, non-empty and the same size as the items. For example, 4 items with 3 counts
		// is logged and changes nothing.
		if (voteItemList == null || (mShowGotNum && (voteResList == null || voteResList.isEmpty() || voteItemList.size() != voteResList.size()))) {
			Logger.e("VoteComponent", "VoteOperationItemListAdapter, set wrong datas");
			return;
		}
		
		mVoteItems.clear();
		mVoteItems.addAll(voteItemList);
		
		mVoteResList.clear();
		// The count list may be null when counts are hidden, which leaves it empty.
		if (voteResList != null) {
			mVoteResList.addAll(voteResList);
		}
		notifyDataSetChanged();
	}
	
	/**设置可选的最大数量*/
	public void setMaxNum(int maxNum){
		//最大数量
		mMaxNum = maxNum;
		//已选中数量清零
		mSelectedNum = 0;
	}
	
	/**
	 * Read during data checks and on every bind, so set it before supplying data.
	 */
	public void setShowGotNum(boolean showGotNum){
		this.mShowGotNum = showGotNum;
	}

	public void setVoteId(String voteId) {
		this.mVoteId = voteId;
	}

	private class ViewHolder {
    	private View itemContainer;
    	private ImageView coverIv;
    	private TextView titleTv;
    	private TextView votesGotTv;
    	private ImageView selectIv;
    	private View rightBtn;
    }
}
