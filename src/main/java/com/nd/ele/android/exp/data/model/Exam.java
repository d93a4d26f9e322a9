/*
 * Holds an exam's settings as Jackson reads them from snake-case JSON keys, each field with a
 * plain getter and setter. Times are kept as the server's strings, unparsed. Counts are ints, the
 * answer time is a long and the scores are doubles, so fractional scores such as 2.5 keep their
 * value.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/** An exam's settings: name, time range, chances, questions, time limit in seconds, scores. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Exam implements Serializable {
    @JsonProperty("id")
    private String id;
    @JsonProperty("name")
    private String name;
    /**
     * The start and end times are kept as the raw strings from JSON. Nothing in this class parses
     * or compares them.
     */
    @JsonProperty("start_time")
    private String startTime;
    @JsonProperty("end_time")
    private String endTime;
    /**
     * A missing chance key reads as 0, as do question_number, answer_time and the scores when they
     * are absent.
     */
    @JsonProperty("chance")
    private int chance;
    @JsonProperty("question_number")
    private int questionNumber;
    /**
     * The limit is in seconds, so a 30-minute limit arrives as 1800.
     */
    @JsonProperty("answer_time")
    private long answerTime;
    /**
     * Total and pass scores are independent fields. Nothing here checks that pass_score is at most
     * total_score.
     */
    @JsonProperty("total_score")
    private double totalScore;
    @JsonProperty("pass_score")
    private double passScore;
    @JsonProperty("description")
    private String description;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getChance() {
        return chance;
    }

    public void setChance(int chance) {
        this.chance = chance;
    }

    public int getQuestionNumber() {
        return questionNumber;
    }

    public void setQuestionNumber(int questionNumber) {
        this.questionNumber = questionNumber;
    }

    public long getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(long answerTime) {
        this.answerTime = answerTime;
    }

    public double getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(double totalScore) {
        this.totalScore = totalScore;
    }

    public double getPassScore() {
        return passScore;
    }

    public void setPassScore(double passScore) {
        this.passScore = passScore;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
