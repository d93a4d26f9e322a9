package com.nd.android.lottery.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 奖池信息
 */
public class JackpotList {
	// 总数
	@JsonProperty("count")
	private int mCount;

	// 集合
	@JsonProperty("items")
	private List<Jackpot> mItems;

	public JackpotList() {
		super();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取集合数
	 * 
	 * @return int
	 */
	public int getCount() {
		// Returns the stored count, not the size of items. Nothing here keeps the two in step.
		return mCount;
	}

	/**
	 * 获取集合
	 * 
	 * @return List<Jackpot>
	 */
	public List<Jackpot> getItems() {
		// Null when the payload has no items.
		return mItems;
	}

	/**
	 * 设置集合数
	 * 
	 * @param count
	 */
	public void setCount(int count) {
		this.mCount = count;
	}

	/**
	 * 设置集合
	 * 
	 * @param items
	 */
	public void setItems(List<Jackpot> items) {
		this.mItems = items;
	}
}
