/*
 * Carries a changed note and the kind of change; setters return the event so both can be set in
 * one chain.
 */
package com.nd.ele.android.note.constant;

import com.nd.ele.android.note.model.NoteVo;

/** What ele_note_cmp.EVENT_NOTE_CHANGE carries: the note and what happened to it. */
public class NoteEvent {
    private NoteVo note;
    private String type;

    public NoteVo getNote() {
        return note;
    }

    public NoteEvent setNote(NoteVo note) {
        this.note = note;
        return this;
    }

    public String getType() {
        return type;
    }

    public NoteEvent setType(String type) {
        this.type = type;
        return this;
    }
}
