/*
 * Read-only holder for one upcoming session of a recurring exam, filled by Jackson from snake_case
 * JSON keys. Only getters exist, so values are set solely through field binding during
 * deserialization, and absent keys leave nulls or zeros.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonProperty;

public class NextPeriodicExamSession {

    @JsonProperty("create_time")
    private String createTime;
    /**
     * Start and end times stay as the raw JSON strings; nothing here parses or compares them.
     */
    @JsonProperty("end_time")
    private String endTime;
    @JsonProperty("exam_id")
    private String examId;
    @JsonProperty("id")
    private String id;
    /**
     * Counts are held as long here, while PeriodicExamSession binds the same keys to int fields.
     */
    @JsonProperty("participant_user_number")
    private long participantUserNumber;
    @JsonProperty("periodic_exam_id")
    private String periodicExamId;
    @JsonProperty("qualified_user_exam_session_number")
    private long qualifiedUserExamSessionNumber;
    @JsonProperty("qualified_user_number")
    private long qualifiedUserNumber;
    @JsonProperty("start_time")
    private String startTime;
    @JsonProperty("update_time")
    private String updateTime;
    @JsonProperty("user_exam_session_number")
    private long userExamSessionNumber;

    /**
     * Jackson needs this no-argument constructor to create the instance before it writes the
     * annotated private fields.
     */
    public NextPeriodicExamSession() {
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getExamId() {
        return examId;
    }

    public String getId() {
        return id;
    }

    public long getParticipantUserNumber() {
        return participantUserNumber;
    }

    public String getPeriodicExamId() {
        return periodicExamId;
    }

    public long getQualifiedUserExamSessionNumber() {
        return qualifiedUserExamSessionNumber;
    }

    public long getQualifiedUserNumber() {
        return qualifiedUserNumber;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public long getUserExamSessionNumber() {
        return userExamSessionNumber;
    }
}
