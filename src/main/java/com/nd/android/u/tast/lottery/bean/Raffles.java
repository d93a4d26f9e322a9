/*
 * Holds one raffle entry as plain data: rank, user, prize, status, flag, comment, creation-date
 * string and image id, with no logic beyond getters and setters. Some accessor names differ from
 * their fields: status is reached through getPrize_status and setPrize_status, and uid through
 * getUId and setUId. The three long ids start at 0, and the string fields stay null until set.
 */
package com.nd.android.u.tast.lottery.bean;

public class Raffles {
	private long id = 0;
	private int rank;
	private long uid = 0;
	private long prize_id = 0;
	private int status;
	private String user_name;
	private String comment;
	private int flag;
	private String create_dt;
	private String prize_name;
	private String imageId;
	
	
	public String getComment() {
		return comment;
	}
	public String getCreate_dt() {
		return create_dt;
	}
	public int getFlag() {
		return flag;
	}
	public long getId() {
		return id;
	}
	public String getImageId() {
		return imageId;
	}
	public long getPrize_id() {
		return prize_id;
	}
	public String getPrize_name() {
		return prize_name;
	}
	public int getPrize_status() {
		return status;
	}
	public int getRank() {
		return rank;
	}
	public long getUId() {
		return uid;
	}
	public String getUserName() {
		return user_name;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public void setCreate_dt(String create_dt) {
		this.create_dt = create_dt;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setImageId(String imageId) {
		this.imageId = imageId;
	}
	public void setPrize_id(long prize_id) {
		this.prize_id = prize_id;
	}
	public void setPrize_name(String prize_name) {
		this.prize_name = prize_name;
	}
	public void setPrize_status(int status) {
		this.status = status;
	}
	public void setRank(int rank) {
		this.rank = rank;
	}
	public void setUId(long uid) {
		this.uid = uid;
	}
	public void setUserName(String user_name) {
		this.user_name = user_name;
	}
}
