/*
 * Aggregates, for one recurring exam, the exam itself, the next session, the user's enrollment
 * records, the user's latest and highest-scoring sessions, a session count and a millisecond time
 * value. Jackson fills each part from its JSON key, and callers read them through getters.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.Enroll;
import com.nd.ele.android.exp.data.model.UserEnroll;

public class PeriodicExamDetail {


    /**
     * A long, unlike the string times in the nested objects, so comparing it with them means
     * parsing those strings first.
     */
    @JsonProperty("current_time_millis")
    private long currentTimeMillis;
    /**
     * 当前用户报名信息
     */
    @JsonProperty("enroll")
    private Enroll enroll;
    /**
     * 下一份定时考
     */
    @JsonProperty("next_periodic_exam_session")
    private NextPeriodicExamSession nextPeriodicExamSession;
    /**
     * 定时考相关内容
     */
    @JsonProperty("periodic_exam")
    private PeriodicExam periodicExam;
    /**
     * Same type as the highest-score field below; each is null when its key is absent.
     */
    @JsonProperty("user_latest_score_exam_session")
    private PeriodicUserExamSession userLatestScoreExamSession;
    /**
     * 当前用户成绩最高的一份定时考
     */
    @JsonProperty("user_highest_score_exam_session")
    private PeriodicUserExamSession userHighestScoreExamSession;
    @JsonProperty("total_session_number")
    private int totalSessionNumber;
    /**
     * 当前用户报名成功信息
     */
    @JsonProperty("user_enroll")
    private UserEnroll userEnroll;

    public PeriodicExamDetail() {
    }

    public long getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    public Enroll getEnroll() {
        return enroll;
    }

    public NextPeriodicExamSession getNextPeriodicExamSession() {
        return nextPeriodicExamSession;
    }

    public PeriodicExam getPeriodicExam() {
        return periodicExam;
    }

    public PeriodicUserExamSession getUserLatestScoreExamSession() {
        return userLatestScoreExamSession;
    }

    public PeriodicUserExamSession getUserHighestScoreExamSession() {
        return userHighestScoreExamSession;
    }

    public int getTotalSessionNumber() {
        return totalSessionNumber;
    }

    public UserEnroll getUserEnroll() {
        return userEnroll;
    }
}
