package com.nd.android.lottery.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 奖金池信息
 */
public class Jackpot {
	// 抽奖类型
	@JsonProperty("lotterytype")
	private int mLotteryType;

	// 当前段位
	@JsonProperty("section")
	private int mSection;

	// 抽奖下限
	@JsonProperty("total")
	private int mTotal;

	// 当前期数id
	@JsonProperty("turnid")
	private long mTurnId;

	// 未中奖数
	@JsonProperty("unclaimed_count")
	private int mUnclaimedCount;

	// 奖品集合
	@JsonProperty("items")
	private List<PrizeComb> mItems;

	public Jackpot() {
		super();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取组合奖品集合
	 * 
	 * @return List<PrizeComb>
	 */
	public List<PrizeComb> getItems() {
		// May be null when the payload carries no items.
		return mItems;
	}

	/**
	 * 获取类型
	 * 
	 * @return int
	 */
	public int getLotteryType() {
		return mLotteryType;
	}

	/**
	 * 获取段位
	 * 
	 * @return int
	 */
	public int getSection() {
		return mSection;
	}

	/**
	 * 获取抽奖下限
	 * 
	 * @return int
	 */
	public int getTotal() {
		return mTotal;
	}

	/**
	 * 获取期数id
	 * 
	 * @return long
	 */
	public long getTurnId() {
		// Held as a long here, while LotteryRecord keeps its turn id as an int.
		return mTurnId;
	}

	/**
	 * 获取未中奖数
	 * 
	 * @return int
	 */
	public int getUnclaimedCount() {
		return mUnclaimedCount;
	}

	/**
	 * 设置组合奖品集合
	 * 
	 * @param items
	 */
	public void setItems(List<PrizeComb> items) {
		this.mItems = items;
	}

	/**
	 * 设置类型
	 * 
	 * @param lotteryType
	 */
	public void setLotteryType(int lotteryType) {
		this.mLotteryType = lotteryType;
	}

	/**
	 * 设置段位
	 * 
	 * @param section
	 */
	public void setSection(int section) {
		this.mSection = section;
	}

	/**
	 * 设置抽奖下限
	 * 
	 * @param total
	 */
	public void setTotal(int total) {
		this.mTotal = total;
	}

	/**
	 * 设置期数id
	 * 
	 * @param turnId
	 */
	public void setTurnId(long turnId) {
		this.mTurnId = turnId;
	}

	/**
	 * 设置未中奖数
	 * 
	 * @param unclaimedCount
	 */
	public void setUnclaimedCount(int unclaimedCount) {
		this.mUnclaimedCount = unclaimedCount;
	}
}
