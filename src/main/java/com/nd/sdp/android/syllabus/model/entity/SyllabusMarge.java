/*
 * Bundles a SyllabusSet, one Week and the list of SimpleWeek entries so that all three can be
 * handed on as a single value. Each is stored by reference, so later changes to the passed-in
 * objects or list are visible through the getters.
 */
package com.nd.sdp.android.syllabus.model.entity;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 将SyllabusSet Week 和weeks 合成一个实体
 */
public class SyllabusMarge {
    private SyllabusSet syllabusSet;
    private Week week;
    private List<SimpleWeek> weeks;

    public SyllabusMarge() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SyllabusSet getSyllabusSet() {
        return syllabusSet;
    }

    public Week getWeek() {
        return week;
    }

    public List<SimpleWeek> getWeeks() {
        return weeks;
    }

    public void setSyllabusSet(SyllabusSet syllabusSet) {
        this.syllabusSet = syllabusSet;
    }

    public void setWeek(Week week) {
        this.week = week;
    }

    public void setWeeks(List<SimpleWeek> weeks) {
        this.weeks = weeks;
    }
}
