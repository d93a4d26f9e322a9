/*
 * Minimal win record entry holding a record id, a user id and a creation time, as listed in
 * LotteryRecentRecordGroup's recent_logs.
 */
package com.nd.android.lottery.sdk.bean;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 简单抽奖记录
 */
public class LotteryRecordSimple {

	/**
	 * The id is an int here, while LotteryRecord keeps its id as a long.
	 */
	private int id;
	private long uid;
	private long create_dt;
	
	public LotteryRecordSimple() {
		super();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public long getCreate_dt() {
		return create_dt;
	}

	public int getId() {
		return id;
	}

	public long getUid() {
		return uid;
	}

	public void setCreate_dt(long createDt) {
		this.create_dt = createDt;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}
	
}
