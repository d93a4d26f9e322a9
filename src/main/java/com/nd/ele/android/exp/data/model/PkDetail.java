/*
 * Carries the details of one PK as the server returns them: the exam behind it, its id, a rule
 * text, a session count and a user exam session. Fields bind to snake_case JSON keys through
 * @JsonProperty and are filled by the setters after the no-argument constructor runs.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * PK详情
 */
public class PkDetail implements Serializable {

    @JsonProperty("exam")
    private Exam exam;

    /**
     * JSON "id" is stored under the name pkId.
     */
    @JsonProperty("id")
    private String pkId;

    @JsonProperty("rule_description")
    private String ruleDescription;

    /**
     * Primitive int, so a missing total_session_number reads as 0 instead of null.
     */
    @JsonProperty("total_session_number")
    private int totalSessionNumber;

    @JsonProperty("user_exam_session")
    private UserExamSession userExamSession;

    public PkDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Exam getExam() {
        return exam;
    }

    public String getPkId() {
        return pkId;
    }

    public String getRuleDescription() {
        return ruleDescription;
    }

    public int getTotalSessionNumber() {
        return totalSessionNumber;
    }

    public UserExamSession getUserExamSession() {
        return userExamSession;
    }

    public void setExam(Exam exam) {
        this.exam = exam;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    public void setRuleDescription(String ruleDescription) {
        this.ruleDescription = ruleDescription;
    }

    public void setTotalSessionNumber(int totalSessionNumber) {
        this.totalSessionNumber = totalSessionNumber;
    }

    public void setUserExamSession(UserExamSession userExamSession) {
        this.userExamSession = userExamSession;
    }
}
