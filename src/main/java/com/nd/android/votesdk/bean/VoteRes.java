/*
 * Pairs an item ID from "it_id" with its total from "total_num", both bound by Jackson; absent
 * keys leave both values at 0.
 */
package com.nd.android.votesdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class VoteRes implements Serializable {

	private static final long serialVersionUID = 4607127804523986076L;

	public VoteRes() {
	    super();
	  }

	@JsonProperty("it_id")
	private long itemId;

	@JsonProperty("total_num")
	private int totalNum;

	public long getItemId() {
		return itemId;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public void setItemId(long itemId) {
		this.itemId = itemId;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}


}
