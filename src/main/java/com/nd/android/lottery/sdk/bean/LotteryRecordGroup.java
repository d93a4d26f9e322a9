package com.nd.android.lottery.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 抽奖记录组
 */
public class LotteryRecordGroup {
	// 等级
	@JsonProperty("rank")
	private int mRank;

	// 数量
	@JsonProperty("count")
	private int mCount;

	// 抽奖记录集合
	@JsonProperty("items")
	private List<LotteryRecord> mItems;

	/**
	 * Filled from JSON. count is taken as sent and is not derived from the size of items.
	 */
	public LotteryRecordGroup() {
		super();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取数量
	 * 
	 * @return int
	 */
	public int getCount() {
		return mCount;
	}

	/**
	 * 获取抽奖记录集合
	 * 
	 * @return List<LotteryRecord>
	 */
	public List<LotteryRecord> getItems() {
		// May be null when the payload has no items.
		return mItems;
	}

	/**
	 * 获取等级
	 * 
	 * @return int
	 */
	public int getRank() {
		return mRank;
	}

	/**
	 * 设置数量
	 * 
	 * @param count
	 */
	public void setCount(int count) {
		this.mCount = count;
	}

	/**
	 * 设置抽奖记录
	 * 
	 * @param items
	 */
	public void setItems(List<LotteryRecord> items) {
		this.mItems = items;
	}

	/**
	 * 设置等级
	 * 
	 * @param rank
	 */
	public void setRank(int rank) {
		this.mRank = rank;
	}

}
