/*
 * Holds a user's counts of items in the checking, enrolling, studying and finished states. Jackson
 * reads the counts from JSON by their snake_case keys. The same object is a DBFlow row in
 * my_study_status_count_vo, keyed by did, and MyStudyStatusCountVo_Adapter moves its fields to and
 * from the database through the getters and setters below.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.mystudy.db.EleMyStudyDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * 描述：我的学习项目数目Vo
 */
@Table(database = EleMyStudyDatabase.class, name = "my_study_status_count_vo")
public class MyStudyStatusCountVo extends BaseModel implements Serializable {
    /**
     * The counts are primitive ints, so a key missing from JSON or a null column leaves 0 rather
     * than null.
     */
    @JsonProperty("checking_count")
    @Column
    private int checkingCount;
    @Column
    @PrimaryKey
    private String did;
    @JsonProperty("enrolling_count")
    @Column
    private int enrollingCount;
    @JsonProperty("finish_count")
    @Column
    private int finishCount;
    @JsonProperty("studying_count")
    @Column
    private int studyingCount;

    public int getCheckingCount() {
        return checkingCount;
    }

    public String getDid() {
        return did;
    }

    public int getEnrollingCount() {
        return enrollingCount;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public int getStudyingCount() {
        return studyingCount;
    }

    public void setCheckingCount(int checkingCount) {
        this.checkingCount = checkingCount;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setEnrollingCount(int enrollingCount) {
        this.enrollingCount = enrollingCount;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public void setStudyingCount(int studyingCount) {
        this.studyingCount = studyingCount;
    }
}
