/*
 * Holds one row of a recent-lottery list that mixes two kinds of entry, told apart by the isHead
 * flag. A head entry carries a turn ID with a prize rank and count. A detail entry carries the
 * turn ID with a prize name, a prize dentry ID and a list of UserLotteryRecord winners. Each
 * constructor fills only its own kind's fields, so readers should check isHead before using the
 * others.
 */
package com.nd.android.u.tast.lottery.vo;

import java.io.Serializable;
import java.util.List;

public class RecentLotteryRecord implements Serializable {

	/**
	 * One winner inside a detail entry's list. Each constructor sets a different subset of fields,
	 * and any field it skips keeps its Java default of 0 or null.
	 */
	public static class UserLotteryRecord implements Serializable {
		private static final long serialVersionUID = 1L;

		private long id;// 中奖记录ID
		private long uid;// 用户id
		private long date;
		private String department;

		private String userName;// 用户名

		/**
		 * Starts with a zero uid and date and with empty, non-null name and department strings; id
		 * is left at 0.
		 */
		public UserLotteryRecord() {
			super();
			uid = 0L;
			date = 0L;
			userName = "";
			department = "";
		}

		/**
		 *
		 * @param id 中奖记录ID
		 * @param uid 中奖人UID
		 * @param date 中奖时间
		 */
		public UserLotteryRecord(long id, long uid, long date) {
			// With this constructor, userName and department stay null.
			this.id = id;
			this.uid = uid;
			this.date = date;
		}

		public UserLotteryRecord(long uid, String userName, long date) {
			// This overload differs from the one above only in its middle parameter's type, so
			// passing a String selects it. Here id stays 0 and department stays null.
			this.uid = uid;
			this.userName = userName;
			this.date = date;
		}

		public long getDate() {
			return date;
		}

		public String getDepartment() {
			return department;
		}

		public long getId() {
			return id;
		}

		public long getUid() {
			return uid;
		}

		public String getUserName() {
			return userName;
		}

		public void setDate(long date) {
			this.date = date;
		}

		public void setDepartment(String department) {
			this.department = department;
		}

		public void setId(long id) {
			this.id = id;
		}

		public void setUid(long uid) {
			this.uid = uid;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}
	}

	private static final long serialVersionUID = 1L;

	private long cateId;
	private long turnId;// 抽奖期数ID
	private long prizeId;
	private String prizeName;// 奖品名称
	private String prizeDentryId;
	private int rank;// 奖品等级
	private int count;// 奖品数量

	/**
	 * True for a head entry built with rank and count, and false for a detail entry with a prize
	 * name and winners. It is set by whichever constructor is used, or later by setIsHead.
	 */
	private boolean isHead;// 是否为一级条目

	private List<UserLotteryRecord> userLotteryRecordList;

	public RecentLotteryRecord() {
		super();
	}

	/**
	 * 用于定义一级条目：期数、奖品等级、奖品数量
	 *
	 * @param turnId
	 * @param rank
	 * @param count
	 */
	public RecentLotteryRecord(boolean isHead, long turnId, int rank, int count) {
		// With this constructor, prizeName, prizeDentryId and the winner list stay null.
		super();
		this.isHead = isHead;
		this.turnId = turnId;
		this.rank = rank;
		this.count = count;
	}

	/**
	 * 用于定义二级条目：奖品名称及获奖者
	 *
	 * @param prizeName
	 * @param userLotteryRecordList
	 */
	public RecentLotteryRecord(boolean isHead, long turnId, String prizeName, String prizeDentryId,
			List<UserLotteryRecord> userLotteryRecordList) {
		// With this constructor, rank and count stay 0, and the list reference is stored as given
		// rather than copied.
		super();
		this.isHead = isHead;
		this.turnId = turnId;
		this.prizeName = prizeName;
		this.prizeDentryId = prizeDentryId;
		this.userLotteryRecordList = userLotteryRecordList;
	}

	public long getCateId() {
		return cateId;
	}

	public int getCount() {
		return count;
	}

	public String getPrizeDentryId() {
		return prizeDentryId;
	}

	public long getPrizeId() {
		return prizeId;
	}

	public String getPrizeName() {
		return prizeName;
	}

	public int getRank() {
		return rank;
	}

	public long getTurnId() {
		return turnId;
	}

	public List<UserLotteryRecord> getUserLotteryRecordList() {
		return userLotteryRecordList;
	}

	public boolean isHead() {
		return isHead;
	}

	/**
	 * cateId and prizeId have no constructor parameter, so they are set only here or by
	 * setPrizeId.
	 */
	public void setCateId(long cateId) {
		this.cateId = cateId;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setIsHead(boolean isHead) {
		this.isHead = isHead;
	}

	public void setPrizeDentryId(String prizeDentryId) {
		this.prizeDentryId = prizeDentryId;
	}

	public void setPrizeId(long prizeId) {
		this.prizeId = prizeId;
	}

	public void setPrizeName(String prizeName) {
		this.prizeName = prizeName;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setTurnId(long turnId) {
		this.turnId = turnId;
	}

	public void setUserLotteryRecordList(
			List<UserLotteryRecord> userLotteryRecordList) {
		this.userLotteryRecordList = userLotteryRecordList;
	}

}
