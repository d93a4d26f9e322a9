/*
 * Holds one prize as the lottery service's JSON describes it, with Jackson mapping each snake_case
 * key onto a private field through @JsonProperty and public getters and setters for every field.
 * It is Serializable, so instances can also go through Java serialization. It is the type
 * JackpotDao.pickPrize returns and the item type inside PrizeList groups.
 */
package com.nd.android.lottery.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class Prize  implements Serializable {

    /**
     * Codes for kinds of prize; TYPE_ERP_EXP has no label. getType returns the int mapped from the
     * JSON "flag" key, and that value is stored as received even when it matches none of these
     * codes.
     */
    public final static int TYPE_REAL = 1;// 实物
    public final static int TYPE_VIRTUAL = 2;// 虚拟
    public final static int TYPE_NURTURANCE = 3;// 教育
    public final static int TYPE_ERP_EXP = 4;

    public Prize() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Kept fixed so that a stream written by Java serialization stays readable after compatible
     * field changes; changing it makes older streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = -959533700733868252L;
    @JsonProperty("id")
    private long mId;
    @JsonProperty("cate_id")
    private long mCateId;
    @JsonProperty("imgfile_id")
    private String mImageId;
    /**
     * Filled from "cate_name", the same key PrizeComb maps to its name, so this holds the category
     * name and not the prize name.
     */
    @JsonProperty("cate_name")
    private String mPrizeCombName;
    @JsonProperty("prize_id")
    private long mPrizeId;
    @JsonProperty("prize_name")
    private String mPrizeName;
    @JsonProperty("rank")
    private int mRank;
    /**
     * The JSON "description" value lands here and is read through getClaimMessage.
     */
    @JsonProperty("description")
    private String claimMessage;
    @JsonProperty("short_name")
    private String mShortName;
    @JsonProperty("comment")
    private String comment;
    @JsonProperty("flag")
    private int mType;
    @JsonProperty("select_description")
    private String selectDesc;
    public long getCateId() {
        return mCateId;
    }

    public String getClaimMessage() {
        return claimMessage;
    }

    public String getComment() {
        return comment;
    }

    public long getId() {
        return mId;
    }

    public String getImageId() {
        return mImageId;
    }

    public String getPrizeCombName() {
        return mPrizeCombName;
    }

    public long getPrizeId() {
        return mPrizeId;
    }

    public String getPrizeName() {
        return mPrizeName;
    }

    public int getRank() {
        return mRank;
    }

    public String getSelectDesc() {
        return selectDesc;
    }
    public String getShortName() {
        return mShortName;
    }

    public int getType() {
        return mType;
    }

    public void setCateId(long cateId) {
        this.mCateId = cateId;
    }

    public void setClaimMessage(String claimMessage) {
        this.claimMessage = claimMessage;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setId(long id) {
        this.mId = id;
    }

    public void setImageId(String imageId) {
        this.mImageId = imageId;
    }

    public void setPrizeCombName(String prizeCombName) {
        this.mPrizeCombName = prizeCombName;
    }

    public void setPrizeId(long prizeId) {
        this.mPrizeId = prizeId;
    }

    public void setPrizeName(String prizeName) {
        this.mPrizeName = prizeName;
    }

    public void setRank(int rank) {
        this.mRank = rank;
    }

    @SuppressWarnings("unused")
    public void setSelectDesc(String selectDesc) {
        this.selectDesc = selectDesc;
    }


    public void setShortName(String shortName) {
        this.mShortName = shortName;
    }

    public void setType(int type) {
        this.mType = type;
    }
}
