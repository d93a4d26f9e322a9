/*
 * Represents one concrete session of a recurring exam, with its time window and participation
 * counts, plus an embedded Exam snapshot that carries the exam's settings. Jackson creates both
 * classes through their no-argument constructors and writes the annotated private fields. No
 * setters exist, so the shown code offers no way to change values after binding. Missing keys
 * leave objects null and numbers at 0.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.AnalysisStrategy;
import com.nd.ele.android.exp.data.model.AnswerStrategy;
import com.nd.ele.android.exp.data.model.ExamPaperStrategy;

public class PeriodicExamSession {

    @JsonProperty("create_time")
    private String createTime;
    @JsonProperty("end_time")
    private String endTime;
    @JsonProperty("exam")
    private Exam exam;
    @JsonProperty("id")
    private String id;
    /**
     * Counts are bound as int here, while NextPeriodicExamSession binds the same keys as long.
     */
    @JsonProperty("participant_user_number")
    private int participantUserNumber;
    @JsonProperty("periodic_exam_id")
    private String periodicExamId;
    @JsonProperty("qualified_user_exam_session_number")
    private int qualifiedUserExamSessionNumber;
    @JsonProperty("qualified_user_number")
    private int qualifiedUserNumber;
    /**
     * Window bounds are raw strings; the class never checks that the start precedes the end.
     */
    @JsonProperty("start_time")
    private String startTime;
    @JsonProperty("update_time")
    private String updateTime;
    @JsonProperty("user_exam_session_number")
    private int userExamSessionNumber;

    public PeriodicExamSession() {
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public Exam getExam() {
        return exam;
    }

    public String getId() {
        return id;
    }

    public int getParticipantUserNumber() {
        return participantUserNumber;
    }

    public String getPeriodicExamId() {
        return periodicExamId;
    }

    public int getQualifiedUserExamSessionNumber() {
        return qualifiedUserExamSessionNumber;
    }

    public int getQualifiedUserNumber() {
        return qualifiedUserNumber;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getUserExamSessionNumber() {
        return userExamSessionNumber;
    }

    /**
     * Mirrors most PeriodicExam fields but binds several differently. Here enabled is a nullable
     * Boolean under the key "enabled", the mark strategy comes from "mark_strategy" rather than
     * "mark_strategy_vo", and create_user, update_user and project_id are ints instead of longs.
     * It has no period config, next session time, question count or visible config.
     */
    public static class Exam {

        @JsonProperty("analysis_strategy")
        private AnalysisStrategy analysisStrategy;
        @JsonProperty("answer_strategy")
        private AnswerStrategy answerStrategy;
        /**
         * Plain int copied from JSON, with no unit conversion here.
         */
        @JsonProperty("answer_time")
        private int answerTime;
        @JsonProperty("chance")
        private int chance;
        @JsonProperty("context_id")
        private String contextId;
        @JsonProperty("cover")
        private String cover;
        @JsonProperty("cover_url")
        private String coverUrl;
        @JsonProperty("create_time")
        private String createTime;
        @JsonProperty("create_user")
        private int createUser;
        @JsonProperty("description")
        private String description;
        /**
         * A Boolean wrapper, so it has three states: true, false, or null when the key is absent;
         * unboxing a null into a boolean throws NullPointerException.
         */
        @JsonProperty("enabled")
        private Boolean enabled;
        @JsonProperty("end_time")
        private String endTime;
        /**
         * Shared model type from the parent package, the same type PeriodicExam uses for this key.
         */
        @JsonProperty("exam_paper_strategy")
        private ExamPaperStrategy examPaperStrategy;
        @JsonProperty("id")
        private String id;
        @JsonProperty("mark_strategy")
        private MarkStrategy markStrategy;
        @JsonProperty("name")
        private String name;
        @JsonProperty("pass_score")
        private int passScore;
        @JsonProperty("project_id")
        private int projectId;
        @JsonProperty("start_time")
        private String startTime;
        @JsonProperty("total_score")
        private int totalScore;
        @JsonProperty("update_time")
        private String updateTime;
        @JsonProperty("update_user")
        private int updateUser;

        public Exam() {
        }

        public AnalysisStrategy getAnalysisStrategy() {
            return analysisStrategy;
        }

        public AnswerStrategy getAnswerStrategy() {
            return answerStrategy;
        }

        public int getAnswerTime() {
            return answerTime;
        }

        public int getChance() {
            return chance;
        }

        public String getContextId() {
            return contextId;
        }

        public String getCover() {
            return cover;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getCreateUser() {
            return createUser;
        }

        public String getDescription() {
            return description;
        }

        /**
         * Returns the wrapper as stored, so callers that test it directly in a condition must
         * first rule out null.
         */
        public Boolean getEnabled() {
            return enabled;
        }

        public String getEndTime() {
            return endTime;
        }

        public ExamPaperStrategy getExamPaperStrategy() {
            return examPaperStrategy;
        }

        public String getId() {
            return id;
        }

        public MarkStrategy getMarkStrategy() {
            return markStrategy;
        }

        public String getName() {
            return name;
        }

        public int getPassScore() {
            return passScore;
        }

        public int getProjectId() {
            return projectId;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getTotalScore() {
            return totalScore;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public int getUpdateUser() {
            return updateUser;
        }
    }

}
