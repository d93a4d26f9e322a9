package com.nd.android.lottery.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 中奖记录
 */
public class LotteryRecord {
	/**
	 * The STATUS_ constants give 0, 1 and 2 as unconfirmed, unsent and sent.
	 */
	public static final int STATUS_UNCONFIRMED = 0;
	public static final int STATUS_UNSENT = 1;
	public static final int STATUS_SENT = 2;

	// 主键
	@JsonProperty("id")
	private long mId;

	// 抽奖用户id
	@JsonProperty("uid")
	private long mUid;

	// 抽奖期数id
	@JsonProperty("turn_id")
	private int mTurnId;

	// 场景id
	@JsonProperty("cate_id")
	private long mCateId;

	// 奖品id
	@JsonProperty("prize_id")
	private long mPrizeId;
	// 奖品名
	@JsonProperty("prize_name")
	private String mPrizeName;

	// 备注
	@JsonProperty("comment")
	private String comment;

	// 中奖图片id
	@JsonProperty("imgfile_id")
	private String mImageId;

	// 中奖日期
	@JsonProperty("create_dt")
	private long mCreateDate;

	// 奖品
	@JsonProperty("select_prizes")
	private List<Prize> mOptionalPrizes;

	// 奖品说明
	@JsonProperty("description")
	private String mClaimMessage;

	// 等级
	@JsonProperty("rank")
	private int mRank;

	// 发货状态
	@JsonProperty("status")
	private int mStatus;

	// 中奖类型
	@JsonProperty("flag")
	private int mType;

	// 售卖
	@JsonProperty("sale")
	private int mSale;

	// 抽奖用户名
	private String mUserName;

	// 跳转说明
	@JsonProperty("select_description")
	private String mSelectDesc;
	
	
	
	public LotteryRecord() {
		super();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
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
	 * 获取发送信息
	 * 
	 * @return String
	 */
	public String getClaimMessage() {
		// Read from the "description" key, whatever the getter's name suggests.
		return mClaimMessage;
	}

	/**
	 * 获取备注
	 * 
	 * @return String
	 */
	public String getComment() {
		return comment;
	}

	/**
	 * 获取创建日期
	 * 
	 * @return long
	 */
	public long getCreateDate() {
		return mCreateDate;
	}

	/**
	 * 获取id
	 * 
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
		// May be null. needPickPrize checks for both null and empty.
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
	public int getRank() {
		return mRank;
	}

	/**
	 * 获取售卖状态
	 * 
	 * @return int
	 */
	public int getSale() {
		return mSale;
	}

	/**
	 * 获取跳转说明
	 * 
	 * @return String
	 */
	public String getSelectDesc() {
		return mSelectDesc;
	}

	/**
	 * 获取发货状态
	 * 
	 * @return int
	 */
	public int getStatus() {
		return mStatus;
	}

	/**
	 * 获取期数id
	 * 
	 * @return int
	 */
	public int getTurnId() {
		// An int, unlike the long turn ids in Jackpot and LotteryResult.
		return mTurnId;
	}

	/**
	 * 获取类型
	 * 
	 * @return int
	 */
	public int getType() {
		// Read from the "flag" key.
		return mType;
	}

	/**
	 * 获取uid
	 * 
	 * @return long
	 */
	public long getUid() {
		return mUid;
	}

	/**
	 * 获取用户名
	 * 
	 * @return String
	 */
	public String getUserName() {
		// Not read from any of the JSON keys above. It stays null until setUserName is called.
		return mUserName;
	}

	/**
	 * 是否可以选择奖品
	 * 
	 * @return boolean
	 */
	public boolean needPickPrize() {
		// True only for a non-null, non-empty list. Null and empty both mean there is nothing to
		// pick.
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
	 * 设置发送信息
	 * 
	 * @param claimMessage
	 */
	public void setClaimMessage(String claimMessage) {
		this.mClaimMessage = claimMessage;
	}

	/**
	 * 设置备注
	 * 
	 * @param comment
	 */
	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * 设置创建日期
	 * 
	 * @param createDate
	 */
	public void setCreateDate(long createDate) {
		this.mCreateDate = createDate;
	}

	/**
	 * 设置id
	 * 
	 * @param id
	 */
	public void setId(long id) {
		this.mId = id;
	}

	/**
	 * 设置图片id
	 * 
	 * @param imageId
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
	public void setRank(int rank) {
		this.mRank = rank;
	}

	/**
	 * 设置售卖
	 * 
	 * @param sale
	 */
	public void setSale(int sale) {
		this.mSale = sale;
	}

	/**
	 * 设置跳转说明
	 * 
	 * @param selectDesc
	 */
	public void setSelectDesc(String selectDesc) {
		this.mSelectDesc = selectDesc;
	}

	/**
	 * 设置发货状态
	 * 
	 * @param status
	 */
	public void setStatus(int status) {
		this.mStatus = status;
	}

	/**
	 * 设置期数id
	 * 
	 * @param turnId
	 */
	public void setTurnId(int turnId) {
		this.mTurnId = turnId;
	}

	/**
	 * 设置类型
	 * 
	 * @param type
	 */
	public void setType(int type) {
		this.mType = type;
	}

	/**
	 * 设置uid
	 * 
	 * @param uid
	 */
	public void setUid(long uid) {
		this.mUid = uid;
	}

	/**
	 * 设置用户名
	 * 
	 * @param userName
	 */
	public void setUserName(String userName) {
		this.mUserName = userName;
	}

}
