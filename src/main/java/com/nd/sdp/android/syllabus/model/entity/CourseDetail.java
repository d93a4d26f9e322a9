/*
 * Holds the course detail response. Jackson copies the snake_case JSON keys into these fields
 * through the @JsonProperty names, and fields without an annotation (remark, term, week, weeks,
 * lessons) bind under their own names. On top of what SimpleCourse provides, it adds teacher,
 * assistant, organisation, year, term, hour, score and week data. Each of these is read and
 * written through a plain getter and setter pair with no checks. It is Serializable, so a whole
 * instance can be written with Java serialization.
 */
package com.nd.sdp.android.syllabus.model.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 获取课程详情 response
 */
public class CourseDetail extends SimpleCourse implements Serializable{

    @JsonProperty("end_year")
    private int endYear;
    @JsonProperty("lesson_time")
    private String lessonTime;
    @JsonProperty("org_name")
    private String orgName;
    /**
     * With no annotation, remark binds under the JSON key "remark"; term, week and weeks likewise
     * use their own names.
     */
    private String remark;
    @JsonProperty("start_year")
    private int startYear;
    @JsonProperty("teacher_assistant_id")
    private String teacherAssistantId;
    @JsonProperty("teacher_assistant_name")
    private String teacherAssistantName;
    @JsonProperty("teacher_id")
    private String teacherId;
    @JsonProperty("teacher_img")
    private String teacherImg;
    @JsonProperty("teacher_name")
    private String teacherName;
    private int term;
    /**
     * Hours and score are floats, so a fractional value such as 1.5 is kept rather than truncated.
     */
    @JsonProperty("total_hour")
    private float totalHour;
    @JsonProperty("total_score")
    private float totalScore;
    private int week;
    @JsonProperty("week_distribute")
    private int weekDistribute;
    private String weeks;

    /**
     * Leaves every field at its default (0, 0.0f or null) until Jackson or the setters fill it.
     * Jackson needs this public no-argument constructor to build the object.
     */
    public CourseDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 课程的结束年份
     */
    public int getEndYear() {
        return endYear;
    }

    /**
     * 课程上课时间
     */
    public String getLessonTime() {
        return lessonTime;
    }

    public String getLessons() {
        return lessons;
    }

    private String lessons;

    /**
     * 机构名字
     */
    public String getOrgName() {
        return orgName;
    }

    /**
     * 课程备注
     */
    public String getRemark() {
        return remark;
    }

    /**
     * 开始时间的年份
     */
    public int getStartYear() {
        return startYear;
    }

    /**
     * 助教ID
     */
    public String getTeacherAssistantId() {
        return teacherAssistantId;
    }

    public String getTeacherAssistantName() {
        return teacherAssistantName;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getTeacherImg() {
        return teacherImg;
    }

    /**
     * 老师姓名
     */
    public String getTeacherName() {
        return teacherName;
    }

    /**
     * 学期
     */
    public int getTerm() {
        return term;
    }

    /**
     * 总课时
     */
    public float getTotalHour() {
        return totalHour;
    }

    /**
     * 学分
     */
    public float getTotalScore() {
        return totalScore;
    }

    public int getWeek() {
        return week;
    }

    public int getWeekDistribute() {
        return weekDistribute;
    }

    public String getWeeks() {
        return weeks;
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }

    public void setLessonTime(String lessonTime) {
        this.lessonTime = lessonTime;
    }

    public void setLessons(String lessons) {
        this.lessons = lessons;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    public void setTeacherAssistantId(String teacherAssistantId) {
        this.teacherAssistantId = teacherAssistantId;
    }

    public void setTeacherAssistantName(String teacherAssistantName) {
        this.teacherAssistantName = teacherAssistantName;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setTeacherImg(String teacherImg) {
        this.teacherImg = teacherImg;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setTerm(int term) {
        this.term = term;
    }

    public void setTotalHour(float totalHour) {
        this.totalHour = totalHour;
    }

    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public void setWeekDistribute(int weekDistribute) {
        this.weekDistribute = weekDistribute;
    }

    public void setWeeks(String weeks) {
        this.weeks = weeks;
    }
}
