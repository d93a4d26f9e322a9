/*
 * Holds one participant's answer state in a PK: its own id, the PK it belongs to, a numeric
 * status, the user shown for it and that user's exam session. Jackson fills it through the
 * no-argument constructor and the setters, using the @JsonProperty names.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * PK 答题情况
 */
public class PkAnswer implements Serializable {

    /**
     * JSON "id" is this answer's own id, separate from pkId, which names the PK.
     */
    @JsonProperty("id")
    private String pkAnswerId;
    @JsonProperty("pk_id")
    private String pkId;
    /**
     * Stored as a plain int with no range check; it is 0 when the key is absent.
     */
    @JsonProperty("status")
    private int status;
    @JsonProperty("user")
    private UcUserDisplay ucUserDisplay;
    @JsonProperty("user_exam_session")
    private UserExamSession userExamSession;

    public PkAnswer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getPkAnswerId() {
        return pkAnswerId;
    }

    public String getPkId() {
        return pkId;
    }

    public int getStatus() {
        return status;
    }

    public UcUserDisplay getUcUserDisplay() {
        return ucUserDisplay;
    }

    public UserExamSession getUserExamSession() {
        return userExamSession;
    }

    public void setPkAnswerId(String pkAnswerId) {
        this.pkAnswerId = pkAnswerId;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUcUserDisplay(UcUserDisplay ucUserDisplay) {
        this.ucUserDisplay = ucUserDisplay;
    }

    public void setUserExamSession(UserExamSession userExamSession) {
        this.userExamSession = userExamSession;
    }
}
