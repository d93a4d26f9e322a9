package com.nd.ele.android.exp.wq.model;

import java.io.Serializable;

/** A note the note component sends back for a wrong question: the question's data, id, HTML. */
public class NoteReturn implements Serializable {
    private final String otherData;
    private final String noteId;
    private final String htmlContent;

    public NoteReturn(String otherData, String noteId, String htmlContent) {
        this.otherData = otherData;
        this.noteId = noteId;
        this.htmlContent = htmlContent;
    }

    public String getOtherData() {
        return otherData;
    }

    public String getNoteId() {
        return noteId;
    }

    public String getHtmlContent() {
        return htmlContent;
    }
}
