/*
 * Holds one vote option as Jackson binds it: name, intro, image ID, source, attribute map, count,
 * timestamps, vote state and deny details. It also keeps a local selection flag.
 */
package com.nd.android.votesdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Map;

public class VoteItem implements Serializable {

	private static final long serialVersionUID = 4607117804520286076L;

	public VoteItem() {
		super();
	}

	@JsonProperty("item_name")
	private String name;

	@JsonProperty("item_intro")
	private String intro;

	@JsonProperty("item_image")
	private String imageId;

	@JsonProperty("source")
	private String source;

	/**
	 * A map of string attributes to string values, stored as sent.
	 */
	@JsonProperty("item_attr")
	private Map<String,String> attr;

	/**
	 * Binds the JSON key "count" to num, which is read through getNum.
	 */
	@JsonProperty("count")
	private int num;


	@JsonProperty("updated_at")
	private long updateTime;

	@JsonProperty("created_at")
	private long createTime;

	/**
	 * Binds "it_id", the same key VoteRes binds to its itemId, so both hold the value sent under
	 * that key as a long.
	 */
	@JsonProperty("it_id")
	private long itemId;


	@JsonProperty("voted_at")
	private long votedTime;

	/**
	 * deny_vote and deny_reason are separate keys. denyReason is stored as sent and is null when
	 * its key is absent, whatever denyVote holds.
	 */
	@JsonProperty("deny_vote")
	private boolean denyVote;

	@JsonProperty("deny_reason")
	private String denyReason;

	private boolean isSelected;


	public Map<String, String> getAttr() {
		return attr;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getDenyReason() {
		return denyReason;
	}

	public String getImageId() {
		return imageId;
	}

	public String getIntro() {
		return intro;
	}


	public long getItemId() {
		return itemId;
	}

	public String getName() {
		return name;
	}

	public int getNum() {
		return num;
	}

	public String getSource() {
		return source;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public long getVotedTime() {
		return votedTime;
	}

	public boolean isDenyVote() {
		return denyVote;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setAttr(Map<String, String> attr) {
		this.attr = attr;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setDenyReason(String denyReason) {
		this.denyReason = denyReason;
	}

	public void setDenyVote(boolean denyVote) {
		this.denyVote = denyVote;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public void setItemId(long itemId) {
		this.itemId = itemId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public void setVotedTime(long votedTime) {
		this.votedTime = votedTime;
	}


}
