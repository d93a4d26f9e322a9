/*
 * Response holder for grouped win records: a count plus a list of LotteryRecordGroup, bound to the
 * JSON keys count and items.
 */
package com.nd.android.lottery.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 中奖记录组集合
 */
public class LotteryRecordGroupList {
	/**
	 * Set independently of items; nothing here keeps it equal to items.size().
	 */
	@JsonProperty("count")
	private int count;

	@JsonProperty("items")
	private List<LotteryRecordGroup> items;

	public LotteryRecordGroupList() {
		super();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getCount() {
		return count;
	}

	public List<LotteryRecordGroup> getItems() {
		return items;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setItems(List<LotteryRecordGroup> items) {
		this.items = items;
	}

}
