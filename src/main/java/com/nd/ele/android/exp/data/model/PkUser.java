/*
 * Holds a user's PK record as Jackson reads it: the PK id, a nested UcUserDisplay for who the user
 * is, and counts, rates and points, each with a getter and setter. Every number is taken as sent.
 * Nothing in the class derives one value from another, so the rates need not match the counts.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/** A user's standing in a PK: their wins, losses, draws, rates and points. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PkUser implements Serializable {
    @JsonProperty("pk_id")
    private String pkId;
    /**
     * A nested object. It is null when the JSON has no uc_user_display, so check it before reading
     * the name or icon.
     */
    @JsonProperty("uc_user_display")
    private UcUserDisplay ucUserDisplay;
    /**
     * Counts of PK matches by outcome. A missing key reads as 0.
     */
    @JsonProperty("win_times")
    private int winTimes;
    @JsonProperty("lose_times")
    private int loseTimes;
    @JsonProperty("draw_times")
    private int drawTimes;
    /**
     * Taken from win_rate as sent by the server. It is not computed here from winTimes and
     * totalTimes.
     */
    @JsonProperty("win_rate")
    private double winRate;
    @JsonProperty("precision_rate")
    private double precisionRate;
    /**
     * A double, so fractional points keep their value.
     */
    @JsonProperty("pk_point")
    private double pkPoint;
    /**
     * Read from its own key rather than summed from the win, lose and draw counts. For example, 3
     * wins, 1 loss and 1 draw need not give 5 here.
     */
    @JsonProperty("total_times")
    private int totalTimes;
    /**
     * Remaining attempts as the server counts them. A missing key also gives 0.
     */
    @JsonProperty("remaining_answer_times")
    private int remainingAnswerTimes;

    public String getPkId() {
        return pkId;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    public UcUserDisplay getUcUserDisplay() {
        return ucUserDisplay;
    }

    public void setUcUserDisplay(UcUserDisplay ucUserDisplay) {
        this.ucUserDisplay = ucUserDisplay;
    }

    public int getWinTimes() {
        return winTimes;
    }

    public void setWinTimes(int winTimes) {
        this.winTimes = winTimes;
    }

    public int getLoseTimes() {
        return loseTimes;
    }

    public void setLoseTimes(int loseTimes) {
        this.loseTimes = loseTimes;
    }

    public int getDrawTimes() {
        return drawTimes;
    }

    public void setDrawTimes(int drawTimes) {
        this.drawTimes = drawTimes;
    }

    public double getWinRate() {
        return winRate;
    }

    public void setWinRate(double winRate) {
        this.winRate = winRate;
    }

    public double getPrecisionRate() {
        return precisionRate;
    }

    public void setPrecisionRate(double precisionRate) {
        this.precisionRate = precisionRate;
    }

    public double getPkPoint() {
        return pkPoint;
    }

    public void setPkPoint(double pkPoint) {
        this.pkPoint = pkPoint;
    }

    public int getTotalTimes() {
        return totalTimes;
    }

    public void setTotalTimes(int totalTimes) {
        this.totalTimes = totalTimes;
    }

    public int getRemainingAnswerTimes() {
        return remainingAnswerTimes;
    }

    public void setRemainingAnswerTimes(int remainingAnswerTimes) {
        this.remainingAnswerTimes = remainingAnswerTimes;
    }
}
