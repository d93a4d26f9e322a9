/*
 * Holds a list of vote items that Jackson binds together with a count, a remaining number and
 * per-item results in VoteRes form.
 */
package com.nd.android.votesdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class VoteItemList implements Serializable{

	private static final long serialVersionUID = 4607117804523986076L;

	public VoteItemList() {
	    super();
	  }

	@JsonProperty("count")
	private int count;

	/**
	 * item_attr is a single String here, whereas VoteInfo binds the same key to a list and
	 * VoteItem binds it to a map.
	 */
	@JsonProperty("item_attr")
	private String itemAttr;


	@JsonProperty("vote_items")
	private List<VoteItem> items;

	/**
	 * remain_num is stored as sent. An absent key leaves it at 0, and absent lists stay null.
	 */
	@JsonProperty("remain_num")
	private int remainNum;

	@JsonProperty("vote_res")
	private List<VoteRes> voteResList;


	public int getCount() {
		return count;
	}

	public String getItemAttr() {
		return itemAttr;
	}

	public List<VoteItem> getItems() {
		return items;
	}

	public int getRemainNum() {
		return remainNum;
	}

	public List<VoteRes> getVoteResList() {
		return voteResList;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setItemAttr(String itemAttr) {
		this.itemAttr = itemAttr;
	}

	public void setItems(List<VoteItem> items) {
		this.items = items;
	}

	public void setRemainNum(int remainNum) {
		this.remainNum = remainNum;
	}

	public void setVoteResList(List<VoteRes> voteResList) {
		this.voteResList = voteResList;
	}

}
