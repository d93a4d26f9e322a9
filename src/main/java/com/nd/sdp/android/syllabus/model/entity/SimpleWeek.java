/*
 * Holds one week shown in a week list: its index, name, date-range text and whether it is the
 * current week. Each field is set and read through plain accessors with no checks, and toString
 * joins name and range into one label.
 */
package com.nd.sdp.android.syllabus.model.entity;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 周次list item
 * 周次信息  不是网络Response
 */
public class SimpleWeek implements Serializable{

    private String fromTo;
    private boolean current;
    private int weekIndex;
    private String weekName;

    public SimpleWeek() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getFromTo() {
        return fromTo;
    }

    public int getWeekIndex() {
        return weekIndex;
    }

    public String getWeekName() {
        return weekName;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public void setFromTo(String fromTo) {
        this.fromTo = fromTo;
    }

    public void setWeekIndex(int weekIndex) {
        this.weekIndex = weekIndex;
    }

    public void setWeekName(String weekName) {
        this.weekName = weekName;
    }

    @Override
    public String toString() {
        // Adds "#" and the range only when fromTo is non-empty. For example, weekName "W3" with
        // fromTo "a-b" gives "W3#a-b", while a null or empty fromTo gives "W3" alone. A null
        // weekName yields null or a label starting with "null".
        return TextUtils.isEmpty(fromTo) ? weekName : weekName + "#" + fromTo;
    }

}
