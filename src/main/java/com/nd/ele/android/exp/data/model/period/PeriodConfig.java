/*
 * Read-only Jackson binding of a recurrence setting: a type code, a month, a list of weekday
 * numbers and a list of start and end time pairs, all kept as received without validation.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class PeriodConfig {

    @JsonProperty("month")
    private int month;
    /**
     * 时间段配置
     */
    @JsonProperty("time_frames")
    private List<TimeFramesItem> timeFrames;
    @JsonProperty("type")
    private int type;
    /**
     * Integers are kept as JSON gives them; null if the key is missing.
     */
    @JsonProperty("week")
    private List<Integer> week;

    public PeriodConfig() {
    }

    public int getMonth() {
        return month;
    }

    public List<TimeFramesItem> getTimeFrames() {
        return timeFrames;
    }

    public int getType() {
        return type;
    }

    public List<Integer> getWeek() {
        return week;
    }

    /**
     * Times remain strings, so nothing here checks ordering or overlap between frames.
     */
    public static class TimeFramesItem {

        @JsonProperty("end_time")
        private String endTime;
        @JsonProperty("start_time")
        private String startTime;

        public TimeFramesItem() {
        }

        public String getEndTime() {
            return endTime;
        }

        public String getStartTime() {
            return startTime;
        }
    }
}
