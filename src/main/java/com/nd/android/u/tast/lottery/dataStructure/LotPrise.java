/*
 * Plain mutable record of one prize within a category: ids, names, an image id and integer status,
 * type and rank, read and written only through getters and setters. Ids start at 0 and the three
 * name strings start at "", while imageId stays null until setImageId is called.
 */
package com.nd.android.u.tast.lottery.dataStructure;

import com.nd.sdp.imapp.fix.Hack;

public class LotPrise {
	
	/**
	 * category, status, type and rank default to 0, and no code here checks their range.
	 */
	private int category;
	private long cateId = 0;
	private long prize_id = 0;
	private String cate_name = "";
	private String prize_name = "";
	private String short_name = "";
	private String imageId;
	private int status;
	private int type;
	private int rank;
	
	public LotPrise() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public long getCateId() {
		return cateId;
	}



	public String getCate_name() {
		return cate_name;
	}



	public int getCategory() {
		return category;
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


	public int getStatus() {
		return status;
	}
	
	public int getType() {
		return type;
	}

	public void setCateId(long cateId) {
		this.cateId = cateId;
	}

	public void setCate_name(String cate_name) {
		this.cate_name = cate_name;
	}

	public void setCategory(int category) {
		this.category = category;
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
	

	public void setStatus(int status) {
		this.status = status;
	}

	public void setType(int type) {
		this.type = type;
	}

}
