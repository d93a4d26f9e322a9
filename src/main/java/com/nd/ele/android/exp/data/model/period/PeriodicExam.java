/*
 * Read-only description of a recurring exam as returned in JSON, bound by Jackson through
 * @JsonProperty on private fields, with only getters exposed. It groups scheduling (start, end,
 * next session start, period config), scoring (pass score, total score, question count), an
 * attempt count and nested strategy objects for answering, analysis, paper building and marking.
 * Absent keys leave object fields null and numeric or boolean fields at 0 or false, so callers
 * cannot tell a missing value from a zero.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.AnalysisStrategy;
import com.nd.ele.android.exp.data.model.AnswerStrategy;
import com.nd.ele.android.exp.data.model.ExamPaperStrategy;

/**
 * 定时考基本信息
 */
public class PeriodicExam {

    @JsonProperty("analysis_strategy")
    private AnalysisStrategy analysisStrategy;

    @JsonProperty("answer_strategy")
    private AnswerStrategy answerStrategy;
    @JsonProperty("answer_time")
    private int answerTime;
    /**
     * Plain int copied from JSON; nothing here counts it down or enforces it.
     */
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
    private long createUser;
    @JsonProperty("description")
    private String description;
    /**
     * Bound to the key "enable" as a primitive boolean, so a missing key reads as false;
     * PeriodicExamSession.Exam instead uses the key "enabled" with a nullable Boolean.
     */
    @JsonProperty("enable")
    private boolean enable;
    @JsonProperty("end_time")
    private String endTime;
    @JsonProperty("exam_paper_strategy")
    private ExamPaperStrategy examPaperStrategy;
    @JsonProperty("id")
    private String id;
    /**
     * Bound to the key "mark_strategy_vo", whereas PeriodicExamSession.Exam reads its mark
     * strategy from "mark_strategy"; both map to MarkStrategy.
     */
    @JsonProperty("mark_strategy_vo")
    private MarkStrategy mMarkStrategy;
    @JsonProperty("name")
    private String name;
    /**
     * Kept as a raw string like the other times; nothing here relates it to periodConfig or to
     * startTime.
     */
    @JsonProperty("next_session_start_time")
    private String nextSessionStartTime;
    /**
     * Pass and total scores are ints, and nothing checks that the pass mark stays within the
     * total.
     */
    @JsonProperty("pass_score")
    private int passScore;
    @JsonProperty("period_config")
    private PeriodConfig periodConfig;
    @JsonProperty("project_id")
    private long projectId;
    @JsonProperty("question_number")
    private int questionNumber;
    /**
     * 定时考开始时间
     */
    @JsonProperty("start_time")
    private String startTime;
    @JsonProperty("total_score")
    private int totalScore;
    @JsonProperty("update_time")
    private String updateTime;
    @JsonProperty("update_user")
    private long updateUser;
    @JsonProperty("visible_config")
    private VisibleConfig visibleConfig;

    public PeriodicExam() {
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

    public long getCreateUser() {
        return createUser;
    }

    public String getDescription() {
        return description;
    }

    public boolean isEnable() {
        return enable;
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
        return mMarkStrategy;
    }

    public String getName() {
        return name;
    }

    public String getNextSessionStartTime() {
        return nextSessionStartTime;
    }

    public int getPassScore() {
        return passScore;
    }

    public PeriodConfig getPeriodConfig() {
        return periodConfig;
    }

    public long getProjectId() {
        return projectId;
    }

    public int getQuestionNumber() {
        return questionNumber;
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

    public long getUpdateUser() {
        return updateUser;
    }

    public VisibleConfig getVisibleConfig() {
        return visibleConfig;
    }
}
