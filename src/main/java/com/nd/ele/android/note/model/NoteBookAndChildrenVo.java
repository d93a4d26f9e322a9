package com.nd.ele.android.note.model;

import java.util.List;

/** A notebook with the notebooks below it. */
public class NoteBookAndChildrenVo {
    private String id;
    private String name;
    private List<NoteBookVo> children;

    public String getName() {
        return name;
    }

    public List<NoteBookVo> getChildren() {
        return children;
    }
}
