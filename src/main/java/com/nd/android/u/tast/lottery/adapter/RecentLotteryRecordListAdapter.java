/*
 * Feeds a list view from one flat list of RecentLotteryRecord items. Header items (isHead) open a
 * rank section, and the items after them are prize rows for that rank. getView sends each item to
 * getHeadView or getDataView; each inflates its own layout and reuses a recycled view only when
 * that view's tag holds the matching holder type. mDataList is the shared state: fillData swaps it
 * and redraws, and a header's "more" button scans it through getRankList to hand that rank's rows
 * to PrizeClassRecordDetailActivity.
 */
package com.nd.android.u.tast.lottery.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.lottery.R;
import com.nd.android.u.tast.lottery.activity.PrizeClassRecordDetailActivity;
import com.nd.android.u.tast.lottery.util.CommUtil;
import com.nd.android.u.tast.lottery.util.DataConvertor;
import com.nd.android.u.tast.lottery.util.LotteryImageLoader;
import com.nd.android.u.tast.lottery.util.TaskPubFunction;
import com.nd.android.u.tast.lottery.util.UserManager;
import com.nd.android.u.tast.lottery.vo.RecentLotteryRecord;
import com.nd.android.u.tast.lottery.vo.RecentLotteryRecord.UserLotteryRecord;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecentLotteryRecordListAdapter extends BaseAdapter{

	/**
	 * Cached child views of a header row, stored as the row root's tag so that recycled rows skip
	 * findViewById.
	 */
	public static class HeadViewHolder{
		ImageView ivRankImg;
		TextView tvRankName;
		TextView tvCount;
		Button btnMore;
		View devider;
	}
	
	/**
	 * Cached child views of a prize row: two winner slots, the block that wraps them, and the
	 * empty-state block with its button.
	 */
	public static class DataViewHolder{
		TextView tvPrizeName;
		ImageView ivPrizeImg;
		View llUserData;
		View rlNoData;
		View rlUser2;
		Button btnTry;
		
		ImageView ivUser1Head;
		ImageView ivUser2Head;
		
		TextView tvUser1Depart;
		TextView tvUser2Depart;
		
		TextView tvUser1Name;
		TextView tvUser2Name;
		
		TextView tvUser1Time;
		TextView tvUser2Time;
	}

	private Activity mContext;

	/**
	 * Never null after construction or fillData, because null or empty input becomes a new empty
	 * list. A non-empty list is kept by reference, not copied.
	 */
	private List<RecentLotteryRecord> mDataList;
	
	public RecentLotteryRecordListAdapter(Activity context) {
		this(context, null);
	}
	
	public RecentLotteryRecordListAdapter(Activity context, List<RecentLotteryRecord> dataList) {
		this.mContext = context;
		if (dataList == null || dataList.isEmpty()) {
			mDataList = new ArrayList<RecentLotteryRecord>(0);
		} else {
			mDataList = dataList;
		}
	}
	
	/**
	 * Same null and empty rule as the constructor; notifyDataSetChanged makes the attached list
	 * view rebuild its rows from the new list.
	 */
	public void fillData(List<RecentLotteryRecord> dataList) {
		if (dataList == null || dataList.isEmpty()) {
			mDataList = new ArrayList<RecentLotteryRecord>(0);
		} else {
			mDataList = dataList;
		}
		
		notifyDataSetChanged();
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return mDataList.size();
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		// Out-of-range positions give null here, but getView indexes mDataList directly and needs
		// a valid position.
		if (position >= 0 && position < mDataList.size()) {
			return mDataList.get(position);
		}
		
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever the list is replaced.
		return position;
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecentLotteryRecord data = mDataList.get(position);
		View view;
		// Headers and prize rows share one list and one view-type count, so either kind of
		// recycled view can arrive here. The two builders sort this out by checking the tag.
		if(data.isHead()) {
			view = getHeadView(data, position, convertView);
		} else {
			view = getDataView(data, convertView, parent);
		}
		return view;
	}

	@SuppressWarnings("deprecation")
	private View getDataView(RecentLotteryRecord data, View convertView, ViewGroup parent) {
		DataViewHolder holder;
		// A recycled header row has a HeadViewHolder tag, so it fails this check and a fresh prize
		// layout is inflated instead of miscasting the tag.
		if(convertView == null || !(convertView.getTag() instanceof DataViewHolder)) {
			holder = new DataViewHolder();
			convertView = View.inflate(mContext, R.layout.lot_recent_lottery_record_item_view, null);
			holder.tvPrizeName = (TextView) convertView.findViewById(R.id.lot_tv_prize_name);
			holder.ivPrizeImg = (ImageView) convertView.findViewById(R.id.lot_iv_prize_img);
			holder.llUserData = convertView.findViewById(R.id.lot_ll_user_data);
			holder.rlNoData = convertView.findViewById(R.id.lot_rl_no_data);
			holder.rlUser2 = convertView.findViewById(R.id.lot_rl_user2);
			holder.ivUser1Head = (ImageView) convertView.findViewById(R.id.lot_iv_user1_head);
			holder.ivUser2Head = (ImageView) convertView.findViewById(R.id.lot_iv_user2_head);
			holder.tvUser1Depart = (TextView) convertView.findViewById(R.id.lot_tv_user1_depart);
			holder.tvUser2Depart = (TextView) convertView.findViewById(R.id.lot_tv_user2_depart);
			holder.tvUser1Name = (TextView) convertView.findViewById(R.id.lot_tv_user1_name);
			holder.tvUser2Name = (TextView) convertView.findViewById(R.id.lot_tv_user2_name);
			holder.tvUser1Time = (TextView) convertView.findViewById(R.id.lot_tv_user1_time);
			holder.tvUser2Time = (TextView) convertView.findViewById(R.id.lot_tv_user2_time);
			holder.btnTry = (Button) convertView.findViewById(R.id.lot_btn_try);

			convertView.setTag(holder);
		} else {
			holder = (DataViewHolder) convertView.getTag();
		}
		
		holder.tvPrizeName.setText(data.getPrizeName());
		
		List<UserLotteryRecord> users = data.getUserLotteryRecordList();
		
		// Only the first two winners are shown; a list of five fills slot 1 from index 0 and slot
		// 2 from index 1, and ignores the rest.
		if(users != null && !users.isEmpty()) {
			holder.llUserData.setVisibility(View.VISIBLE);
			holder.rlNoData.setVisibility(View.GONE);
		
			setUser1Data(users.get(0), holder, parent);
			
			if(users.size() > 1) {
				holder.rlUser2.setVisibility(View.VISIBLE);
				setUser2Data(users.get(1), holder, parent);
			} else {
				// INVISIBLE rather than GONE, so the second slot still takes up its space when
				// there is a single winner.
				holder.rlUser2.setVisibility(View.INVISIBLE);
			}
			
		} else {
			holder.llUserData.setVisibility(View.GONE);
			holder.rlNoData.setVisibility(View.VISIBLE);
			// With no winners, the button closes the hosting Activity.
			holder.btnTry.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mContext.finish();
				}
			});
		}
		
		// The prize image loads for every prize row, with or without winners.
		LotteryImageLoader.loadByDentryId(mContext, holder.ivPrizeImg, data.getPrizeDentryId());
		
		return convertView;
	}

	private View getHeadView(final RecentLotteryRecord data, int position, View convertView) {
		
		HeadViewHolder holder;
		if(convertView == null || !(convertView.getTag() instanceof HeadViewHolder)) {
			holder = new HeadViewHolder();
			convertView = View.inflate(mContext, R.layout.lot_recent_lottery_record_item_title_view, null);
			holder.ivRankImg = (ImageView) convertView.findViewById(R.id.lot_iv_rank_img);
			holder.tvRankName = (TextView) convertView.findViewById(R.id.lot_tv_rank_name);
			holder.tvCount = (TextView) convertView.findViewById(R.id.lot_iv_count);
			holder.btnMore = (Button) convertView.findViewById(R.id.lot_btn_more);
			holder.devider = convertView.findViewById(R.id.lot_devider);

			convertView.setTag(holder);
		} else {
			holder = (HeadViewHolder) convertView.getTag();
		}
		
		// Only the header at position 0 hides its divider, so the top of the list has no separator
		// line.
		if(position == 0) {
			holder.devider.setVisibility(View.GONE);
		} else {
			holder.devider.setVisibility(View.VISIBLE);
		}
		
		// Only ranks 1 to 3 have an icon; for any other rank getRankIcon returns null and the
		// image view is hidden.
		Drawable rankImg = getRankIcon(data.getRank());
		
		if(rankImg == null) {
			holder.ivRankImg.setVisibility(View.GONE);
		} else {
			holder.ivRankImg.setVisibility(View.VISIBLE);
			holder.ivRankImg.setImageDrawable(rankImg);
		}

		holder.tvRankName.setText(TaskPubFunction.getLotRankString(mContext, data.getRank()));
		holder.tvCount.setText(getCountString(data.getCount()));
		
		// A count of 0 or less hides the button, so no detail screen opens for an empty rank.
		if(data.getCount() > 0) {
			holder.btnMore.setVisibility(View.VISIBLE);
			
			holder.btnMore.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mContext, PrizeClassRecordDetailActivity.class);
					intent.putExtra("turnId", data.getTurnId());
					intent.putExtra("cateId", data.getCateId());
					intent.putExtra("prizeId", data.getPrizeId());
					intent.putExtra("lotRank", data.getRank());
					// The rows are collected when the button is clicked, from the current
					// mDataList. The cast holds because getRankList returns an ArrayList.
					intent.putExtra("data_lottery_detail", (Serializable) getRankList(data.getRank()));

					mContext.startActivity(intent);
					
					// After the detail screen starts, an analytics event records which rank's
					// "more" button was pressed.
					Map<String, Object> maps = new HashMap<String, Object>();
					maps.put("rank", data.getRank());
					CommUtil.sendCustomEvent(mContext, "social_lottery_list_click_more", maps);							
				}

			});
		} else {
			holder.btnMore.setVisibility(View.GONE);
		}

		return convertView;
	}
	
	/**
	 * The count is wrapped in parentheses, for example 0 or -1 gives the lot_no_one text, 5 gives
	 * "(5" plus lot_person, and 150 gives the lot_more_than_99 text.
	 */
	private String getCountString(int count) {
		if (count <= 0) {
			return "(" + mContext.getString(R.string.lot_no_one) + ")";
		} else if (count > 99) {
			return "(" + mContext.getString(R.string.lot_more_than_99) + ")";
		} else {
			return "(" + count + mContext.getString(R.string.lot_person) + ")";
		}
	}
	
	/**
	 * Walks mDataList in order and collects items once the header with this rank is passed.
	 * Recording stops at the next header of higher rank. For [H1, A, B, H2, C] and rank 1: H1
	 * turns recording on, A and B are added, H2 turns it off, and the result is [A, B].
	 */
	private List<RecentLotteryRecord> getRankList(int rank) {
		List<RecentLotteryRecord> datas = new ArrayList<RecentLotteryRecord>();
		boolean record = false;
		for (RecentLotteryRecord item : mDataList) {
			if (item.isHead()) {
				if (item.getRank() == rank) {
					record = true;
					// the matching header itself is not collected
					continue;
				} else if (item.getRank() > rank) {
					record = false;
				}
			}

			if (record) {
				datas.add(item);
			}
		}
		
		return datas;
	}

	/**
	 * Maps ranks 1, 2 and 3 to their medal drawables; every other rank gives null.
	 */
	private Drawable getRankIcon(int rank) {
		Drawable drawable = null;
		switch(rank) {
			case 1:
				drawable = mContext.getResources().getDrawable(R.drawable.lot_prize_first);
				break;
			case 2:
				drawable = mContext.getResources().getDrawable(R.drawable.lot_prize_second);
				break;
			case 3:
				drawable = mContext.getResources().getDrawable(R.drawable.lot_prize_third);
				break;
			default:
				drawable = null;
				break;
		}
		
		return drawable;
	}

	/**
	 * Fills winner slot 1. The record id is set as the name view's tag before
	 * UserManager.displayUserInfo, which gets the same id, so a recycled row carries its latest
	 * record's id. If the record has no user name, UserManager fills the name; otherwise the
	 * stored name is shown directly. The date is shown as month-day.
	 */
	private void setUser1Data(UserLotteryRecord record, DataViewHolder holder, ViewGroup parent) {
		holder.tvUser1Name.setTag(record.getId());
		holder.tvUser1Depart.setText(record.getDepartment());
		holder.tvUser1Time.setText(DataConvertor.timeStampToDate(record.getDate(), "MM-dd"));
		
		if(TextUtils.isEmpty(record.getUserName()))
			UserManager.getInstance().displayUserInfo(holder.tvUser1Name, record.getUid(), record.getId());
		else 
			holder.tvUser1Name.setText(record.getUserName());
		LotteryImageLoader.diplayAvatar(mContext, holder.ivUser1Head, record.getUid());		
	}
	
	/**
	 * Fills winner slot 2 with the same steps as setUser1Data, using the slot-2 views.
	 */
	private void setUser2Data(UserLotteryRecord record, final DataViewHolder holder, ViewGroup parent) {
		holder.tvUser2Name.setTag(record.getId());
		holder.tvUser2Depart.setText(record.getDepartment());
		holder.tvUser2Time.setText(DataConvertor.timeStampToDate(record.getDate(), "MM-dd"));
		if(TextUtils.isEmpty(record.getUserName()))
			UserManager.getInstance().displayUserInfo(holder.tvUser2Name, record.getUid(), record.getId());
		else 
			holder.tvUser2Name.setText(record.getUserName());

		
		LotteryImageLoader.diplayAvatar(mContext, holder.ivUser2Head, record.getUid());	
	}
	
}
