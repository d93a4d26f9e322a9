package com.nd.ele.android.note.model;

import java.io.Serializable;

/** A notebook of the signed-in user (a course, or a unit of one), with its number of notes. */
public class NoteBookVo implements Serializable {
    private String id;
    private String name;
    private String unitId;
    private int noteCount;
    private boolean hasChild;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUnitId() {
        return unitId;
    }

    public int getNoteCount() {
        return noteCount;
    }

    public boolean getHasChild() {
        return hasChild;
    }
}
