/*
 * Describes one vote as Jackson binds it from JSON: its text, images, timing, limits, counters and
 * items. The @JsonProperty names fix the wire keys, so Java names such as updatedAd or bgImg can
 * change without changing the JSON. Editing an annotation string, however, breaks binding for that
 * key. Item data comes in three shapes held side by side: itemAttr as VoteItemAttr objects,
 * itemsInfo as full VoteItem objects, and voteItemIds as bare IDs.
 */
package com.nd.android.votesdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class VoteInfo implements Serializable {

	private static final long serialVersionUID = 4607117804520986076L;

	public VoteInfo() {
		super();
	}

	@JsonProperty("cover_images")
	private List<String> coverImages;

	@JsonProperty("pre_id")
	private String preId;

	@JsonProperty("id")
	private String id;

	@JsonProperty("status")
	private int status;

	/**
	 * Binds "updated_at". The Java name ends in Ad, and getUpdatedAd and setUpdatedAd keep that
	 * spelling.
	 */
	@JsonProperty("updated_at")
	private long updatedAd;

	@JsonProperty("uid")
	private long uid;

	@JsonProperty("start_line")
	private long startLine;

	@JsonProperty("title")
	private String title;

	@JsonProperty("content")
	private String content;

	/**
	 * Binds "dead_line" with an underscore, unlike the key "deadline" used in VoteAttrInfo.
	 */
	@JsonProperty("dead_line")
	private long deadLine;

	@JsonProperty("created_at")
	private long createAt;

	@JsonProperty("item_attr")
	private List<VoteItemAttr> itemAttr;

	@JsonProperty("join_num")
	private int joinNum;

	/**
	 * Like every field here, this is stored exactly as sent, and a key absent from the JSON leaves
	 * it at 0.
	 */
	@JsonProperty("once_max")
	private int onceMax;

	@JsonProperty("once_min")
	private int onceMin;

	/**
	 * Maps string keys to integer limits, taken as sent. If the key is absent, the map stays null.
	 */
	@JsonProperty("vote_limit")
	private Map<String, Integer> voteLimit;

	/**
	 * Binds the key "votes" and holds a single count, whereas getItemsInfo and getVoteItemIds
	 * return per-item data.
	 */
	@JsonProperty("votes")
	private int voteCount;

	@JsonProperty("items_info")
	private List<VoteItem> itemsInfo;

	/**
	 * Holds item IDs as Long values. VoteItem and VoteRes carry their "it_id" values as primitive
	 * longs.
	 */
	@JsonProperty("vote_items")
	private List<Long> voteItemIds;

	@JsonProperty("bg_images")
	private List<String> bgImg;


	public List<String> getBgImg() {
		return bgImg;
	}

	public String getContent() {
		return content;
	}

	public List<String> getCoverImages() {
		return coverImages;
	}

	public long getCreateAt() {
		return createAt;
	}

	public long getDeadLine() {
		return deadLine;
	}

	public String getId() {
		return id;
	}

	public List<VoteItemAttr> getItemAttr() {
		return itemAttr;
	}

	public List<VoteItem> getItemsInfo() {
		return itemsInfo;
	}

	public int getJoinNum() {
		return joinNum;
	}

	public int getOnceMax() {
		return onceMax;
	}

	public int getOnceMin() {
		return onceMin;
	}

	public String getPreId() {
		return preId;
	}

	public long getStartLine() {
		return startLine;
	}

	public int getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}

	public long getUid() {
		return uid;
	}

	public long getUpdatedAd() {
		return updatedAd;
	}

	public int getVoteCount() {
		return voteCount;
	}

	public List<Long> getVoteItemIds() {
		return voteItemIds;
	}

	public Map<String, Integer> getVoteLimit() {
		return voteLimit;
	}

	public void setBgImg(List<String> bgImg) {
		this.bgImg = bgImg;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCoverImages(List<String> coverImages) {
		this.coverImages = coverImages;
	}

	public void setCreateAt(long createAt) {
		this.createAt = createAt;
	}

	public void setDeadLine(long deadLine) {
		this.deadLine = deadLine;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setItemAttr(List<VoteItemAttr> itemAttr) {
		this.itemAttr = itemAttr;
	}

	public void setItemsInfo(List<VoteItem> itemsInfo) {
		this.itemsInfo = itemsInfo;
	}

	public void setJoinNum(int joinNum) {
		this.joinNum = joinNum;
	}

	public void setOnceMax(int onceMax) {
		this.onceMax = onceMax;
	}

	public void setOnceMin(int onceMin) {
		this.onceMin = onceMin;
	}

	public void setPreId(String preId) {
		this.preId = preId;
	}

	public void setStartLine(long startLine) {
		this.startLine = startLine;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public void setUpdatedAd(long updatedAd) {
		this.updatedAd = updatedAd;
	}

	public void setVoteCount(int voteCount) {
		this.voteCount = voteCount;
	}

	public void setVoteItemIds(List<Long> voteItemIds) {
		this.voteItemIds = voteItemIds;
	}

	public void setVoteLimit(Map<String, Integer> voteLimit) {
		this.voteLimit = voteLimit;
	}



}
