/*
 * Serializable record of one user's prize entry: who won, which prize and category, rank, flag and
 * a short date. It is built either empty, with ids at 0 and depart at "", or from a JSONObject
 * through initLotUser, which can also refill an existing object. Only ten JSON keys are read.
 * headImg, imageId, depart, errorcode and comment are filled through setters alone.
 */
package com.nd.android.u.tast.lottery.dataStructure;

import com.nd.android.u.tast.lottery.util.JSONUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class LotUserData  implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private long id;
	private long uid;
	private String user_name;
	private int rank;
	private int flag;
	
	private String prize_name;
	private String short_name;
	
	private String imageId;
	private String headImg;
	private long prize_id;
	private long cate_id;
	private String depart;
	private String create_dt;
	private int errorcode;
	private String comment;
	
	
	public LotUserData(){
		id = 0;
		uid = 0;
		prize_id = 0;
		cate_id = 0;
		depart = "";
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * This path skips the defaults of the no-argument constructor, so depart stays null here
	 * unless it is set later.
	 */
	public LotUserData(JSONObject object){
		initLotUser(object);
	}
	

	public long getCate_id() {
		return cate_id;
	}


	public String getComment() {
		return comment;
	}


	public String getCreate_dt() {
		return create_dt;
	}

	public String getDepart() {
		return depart;
	}

	

	public int getErrorcode() {
		return errorcode;
	}

	public int getFlag() {
		return flag;
	}

	public String getHeadImg() {
		return headImg;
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




	public int getRank() {
		return rank;
	}




	public String getShort_name() {
		return short_name;
	}




	public long getUid() {
		return uid;
	}




	public String getUser_name() {
		return user_name;
	}
	
	/**
	 * Each field named below is overwritten on every call except create_dt. When the timestamp is
	 * not positive, create_dt keeps its earlier value, which is null on a new object.
	 */
	public void initLotUser(JSONObject o){
		id = JSONUtils.getLong(o, "id");
		uid = JSONUtils.getLong(o, "uid");
		user_name = JSONUtils.getString(o, "user_name");
		rank = JSONUtils.getInt(o, "rank");	
		prize_name = JSONUtils.getString(o, "prize_name");
		short_name =JSONUtils.getString(o, "short_name");
		// create_dt arrives in seconds
		long tempTime = JSONUtils.getLong(o, "create_dt");
		if(tempTime>0){
			// The pattern drops the year and time and uses the device's default time zone. For
			// example, 86400 seconds becomes 86400000 ms and formats as "01-02" in a UTC zone.
			SimpleDateFormat simpleDate =new SimpleDateFormat("MM-dd");
			create_dt = simpleDate .format(new Date(tempTime*1000));	
		}
		
		prize_id = JSONUtils.getLong(o, "prize_id");
		cate_id = JSONUtils.getLong(o, "cate_id");		
		flag = JSONUtils.getInt(o, "flag");	
	}
	

	public void setCate_id(long cate_id) {
		this.cate_id = cate_id;
	}
	

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setCreate_dt(String create_dt) {
		this.create_dt = create_dt;
	}

	public void setDepart(String depart) {
		this.depart = depart;
	}

	public void setErrorcode(int errorcode) {
		this.errorcode = errorcode;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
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

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setShort_name(String short_name) {
		this.short_name = short_name;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}


	
}
