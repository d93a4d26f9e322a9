/*
 * Data holder for one prize group in the win records, together with that group's recent individual
 * records. Groups are ordered by rank through compareTo, so a list of them can be sorted directly.
 */
package com.nd.android.lottery.sdk.bean;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 中奖记录组(有最新记录)
 */
public class LotteryRecentRecordGroup implements Comparable<LotteryRecentRecordGroup>{
	private int cate_id;
	private int count;
	private String imgfile_id;
	private int prize_id;
	private String prize_name;
	private int rank;
	/**
	 * Recent individual win records for this group; null until set.
	 */
	private List<LotteryRecordSimple> recent_logs;
	private int turn_id;

	public LotteryRecentRecordGroup() {
		super();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Orders by ascending rank, so rank 1 sorts before rank 3 (1 - 3 = -2). A null argument sorts
	 * this object after it.
	 */
	@Override
	public int compareTo(LotteryRecentRecordGroup another) {
		if(another == null)
			return 1;
		return rank - another.rank;
	}

	public int getCate_id() {
		return cate_id;
	}

	public int getCount() {
		return count;
	}

	public String getImgfile_id() {
		return imgfile_id;
	}

	public int getPrize_id() {
		return prize_id;
	}

	public String getPrize_name() {
		return prize_name;
	}

	public int getRank() {
		return rank;
	}

	public List<LotteryRecordSimple> getRecent_logs() {
		return recent_logs;
	}

	public int getTurn_id() {
		return turn_id;
	}

	public void setCate_id(int cateId) {
		this.cate_id = cateId;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setImgfile_id(String imgfileId) {
		this.imgfile_id = imgfileId;
	}

	public void setPrize_id(int prizeId) {
		this.prize_id = prizeId;
	}

	public void setPrize_name(String prizeName) {
		this.prize_name = prizeName;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setRecent_logs(List<LotteryRecordSimple> recentLogs) {
		this.recent_logs = recentLogs;
	}

	public void setTurn_id(int turnId) {
		this.turn_id = turnId;
	}

}
