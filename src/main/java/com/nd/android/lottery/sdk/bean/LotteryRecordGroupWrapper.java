/*
 * Top-level holder for the recent win record groups. The JSON items array maps to
 * LotteryRecentRecordGroup objects, and prize_count maps to an int.
 */
package com.nd.android.lottery.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 中奖记录组总包装
 */
public class LotteryRecordGroupWrapper {

	@JsonProperty("items")
	private List<LotteryRecentRecordGroup> items;

	/**
	 * Stored separately from items; no code here derives it from the list.
	 */
	@JsonProperty("prize_count")
	private int prizeCount;

	public LotteryRecordGroupWrapper() {
		super();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public List<LotteryRecentRecordGroup> getItems() {
		return items;
	}

	public int getPrizeCount() {
		return prizeCount;
	}

	public void setItems(List<LotteryRecentRecordGroup> items) {
		this.items = items;
	}

	public void setPrizeCount(int prizeCount) {
		this.prizeCount = prizeCount;
	}

}
