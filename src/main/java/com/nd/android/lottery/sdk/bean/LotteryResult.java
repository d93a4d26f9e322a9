package com.nd.android.lottery.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 抽奖结果
 */
public class LotteryResult implements Serializable{

	/**
	 * Fixed so that serialized instances keep reading after class changes. Altering it makes
	 * earlier serialized forms unreadable.
	 */
	private static final long serialVersionUID = 5696503300799222953L;
	// 主键
	@JsonProperty("id")
	private long mId;
	// 场景id
	@JsonProperty("cate_id")
	private long mCateId;
	// 期数id
	private long turnId;
	// 奖品id
	@JsonProperty("prize_id")
	private long mPrizeId;
	// 奖品名
	@JsonProperty("prize_name")
	private String mPrizeName;
	// 中奖图片id
	@JsonProperty("imgfile_id")
	private String mImageId;
	// 可选奖品
	@JsonProperty("prizes")
	private List<Prize> mOptionalPrizes;
	// 奖品等级(档次)
	@JsonProperty("rank")
	private int mRank;
	// 备注
	@JsonProperty("comment")
	private String comment;

	//中奖类型
	@JsonProperty("flag")
	private int mType;
	
	public LotteryResult() {
		super();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Get the raw comment.
	 * @return Non-formatted comment;
	 */
	public String getComment() {
		return comment;
	}

	/**
	 * 获取场景id
	 * 
	 * @return long
	 */
	public long getCateId() {
		return mCateId;
	}
	
	/**
	 * 获取id
	 * @return long
	 */
	public long getId() {
		return mId;
	}
	
	/**
	 * 获取图片id
	 * 
	 * @return String
	 */
	public String getImageId() {
		return mImageId;
	}

	/**
	 * 获取可选奖品集合
	 * 
	 * @return List<Prize>
	 */
	public List<Prize> getOptionalPrizes() {
		// Serialized along with this object, so the list and every Prize in it must be
		// serializable as well.
		return mOptionalPrizes;
	}

	/**
	 * 获取奖品id
	 * 
	 * @return long
	 */
	public long getPrizeId() {
		return mPrizeId;
	}

	/**
	 * 获取奖品
	 * 
	 * @return String
	 */
	public String getPrizeName() {
		return mPrizeName;
	}
	
	/**
	 * 获取等级
	 * 
	 * @return int
	 */
	public int getRank()
	{
		return mRank;
	}
	
	/**
	 * 获取期数id
	 * @return long
	 */
	public long getTurnId() {
		// turnId carries no @JsonProperty, so it is not tied to a snake_case key like the other
		// fields. It binds by its accessor name.
		return turnId;
	}

	/**
	 * 获取类型
	 * @return int
	 */
	public int getType(){
		// Read from the "flag" key.
		return mType;
	}
	
	/**
	 * 是否可以选择奖品
	 * 
	 * @return boolean
	 */
	public boolean needPickPrize() {
		// True only for a non-null, non-empty list.
		return (mOptionalPrizes != null && mOptionalPrizes.size() > 0);
	}

	/**
	 * 设置场景id
	 * 
	 * @param cateId
	 */
	public void setCateId(long cateId) {
		this.mCateId = cateId;
	}
	
	/**
	 * Set the new comment to replace the raw comment.
	 * @param comment New comment;
	 */
	public void setComment(String comment) {
		// Overwrites the raw value. The original comment is not kept anywhere else.
		this.comment = comment;
	}

	/**
	 * 设置id
	 * @param id
	 */
	public void setId(long id) {
		this.mId = id;
	}
	
	/**
	 * 設置圖片id
	 * @param imageId 圖片id
	 */
	public void setImageId(String imageId) {
		this.mImageId = imageId;
	}

	/**
	 * 设置可选奖品
	 * 
	 * @param optionalPrizes
	 */
	public void setOptionalPrizes(List<Prize> optionalPrizes) {
		this.mOptionalPrizes = optionalPrizes;
	}

	/**
	 * 设置奖品id
	 * 
	 * @param prizeId
	 */
	public void setPrizeId(long prizeId) {
		this.mPrizeId = prizeId;
	}

	/**
	 * 设置奖品
	 * 
	 * @param prizeName
	 */
	public void setPrizeName(String prizeName) {
		this.mPrizeName = prizeName;
	}

	/**
	 * 设置等级
	 * 
	 * @param rank
	 */
	public void setRank(int rank)
	{
		this.mRank = rank;
	}

	/**
	 * 设置期数id
	 * @param turnId
	 */
	public void setTurnId(long turnId) {
		this.turnId = turnId;
	}

	/**
	 * 设置类型
	 * @param type
	 */
	public void setType(int type){
		this.mType = type;
	}
	
}
