/*
 * Records one PK match between a challenger and a defender: each side's user, answer state and
 * points, plus the record's own id, the PK it belongs to, its name, its status and audit fields.
 * Jackson binds the fields from snake_case JSON keys through @JsonProperty and fills them through
 * the setters after the no-argument constructor. The status constants give the int codes to
 * compare with getStatus(), but the field accepts any int. Each side's nested PkAnswer carries its
 * own exam session, so one record holds both participants' state.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * Pk记录
 */
public class PkRecord implements Serializable {

    /**
     * 记录状态：答题中、待收取、已胜出、已落败、已平局
     */
    public static final int ANSWERING = 0;
    public static final int WAIT = 1;
    public static final int WIN = 2;
    public static final int LOSE = 3;
    public static final int DRAW = 4;

    /**
     * Challenger and defender each pair with their own PkAnswer and point field below; any of
     * these objects is null when its key is absent.
     */
    @JsonProperty("challenger")
    private UcUserDisplay challenger;
    @JsonProperty("challenger_pk_answer")
    private PkAnswer challengerPkAnswer;
    /**
     * Points are primitive ints, so a missing key reads as 0, the same as a real score of zero.
     */
    @JsonProperty("challenger_pk_point")
    private int challengerPkPoint;
    @JsonProperty("create_time")
    private String createTime;
    @JsonProperty("create_user")
    private long createUser;
    @JsonProperty("defender")
    private UcUserDisplay defender;
    @JsonProperty("defender_pk_answer")
    private PkAnswer defenderPkAnswer;
    @JsonProperty("defender_pk_point")
    private int defenderPkPoint;
    @JsonProperty("name")
    private String name;
    /**
     * The PK this record belongs to, kept as a string, while the record's own id is a long under
     * JSON "id".
     */
    @JsonProperty("pk_id")
    private String pkId;
    /**
     * A long, unlike the string ids in PkAnswer and PkDetail, so the JSON "id" must be numeric to
     * bind here.
     */
    @JsonProperty("id")
    private long pkRecordId;
    /**
     * Compared against the constants above; a missing key also gives 0, which equals ANSWERING.
     */
    @JsonProperty("status")
    private int status;
    @JsonProperty("update_time")
    private String updateTime;
    @JsonProperty("update_user")
    private long updateUser;

    public PkRecord() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public UcUserDisplay getChallenger() {
        return challenger;
    }

    public PkAnswer getChallengerPkAnswer() {
        return challengerPkAnswer;
    }

    public int getChallengerPkPoint() {
        return challengerPkPoint;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getCreateUser() {
        return createUser;
    }

    public UcUserDisplay getDefender() {
        return defender;
    }

    public PkAnswer getDefenderPkAnswer() {
        return defenderPkAnswer;
    }

    public int getDefenderPkPoint() {
        return defenderPkPoint;
    }

    public String getName() {
        return name;
    }

    public String getPkId() {
        return pkId;
    }

    public long getPkRecordId() {
        return pkRecordId;
    }

    public int getStatus() {
        return status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public long getUpdateUser() {
        return updateUser;
    }

    public void setChallenger(UcUserDisplay challenger) {
        this.challenger = challenger;
    }

    public void setChallengerPkAnswer(PkAnswer challengerPkAnswer) {
        this.challengerPkAnswer = challengerPkAnswer;
    }

    public void setChallengerPkPoint(int challengerPkPoint) {
        this.challengerPkPoint = challengerPkPoint;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(long createUser) {
        this.createUser = createUser;
    }

    public void setDefender(UcUserDisplay defender) {
        this.defender = defender;
    }

    public void setDefenderPkAnswer(PkAnswer defenderPkAnswer) {
        this.defenderPkAnswer = defenderPkAnswer;
    }

    public void setDefenderPkPoint(int defenderPkPoint) {
        this.defenderPkPoint = defenderPkPoint;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    public void setPkRecordId(long pkRecordId) {
        this.pkRecordId = pkRecordId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(long updateUser) {
        this.updateUser = updateUser;
    }
}
