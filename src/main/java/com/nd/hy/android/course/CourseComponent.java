/*
 * Hooks the course component into the note component's biz-view events for course notes. onInit
 * reads the biz-data host from the component's configuration and hands it to NoteUtil. It then
 * registers four events by name, each mapped to one public handler here. When an event fires, the
 * app factory calls the matching handler with a context and parameters; the handler passes them to
 * NoteUtil and returns null.
 */
package com.nd.hy.android.course;

import android.content.Context;

import com.nd.hy.android.course.utils.NoteUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * The e-learning course component, as far as the first commit holds it: the course note header.
 * It takes the note component's biz-view events of course notes (add, edit, all notes, my notes)
 * and draws the course's rows into the view they carry.
 */
public class CourseComponent extends ComponentBase {
    /**
     * Each name is a fixed prefix followed by NoteUtil.COURSE_BIZ_VIEW, so the note pages must
     * send exactly these names for course notes to be handled.
     */
    private static final String ADD_NOTE_EVENT = "add_note_top_biz_view_" + NoteUtil.COURSE_BIZ_VIEW;
    private static final String EDIT_NOTE_EVENT = "edit_note_top_biz_view_" + NoteUtil.COURSE_BIZ_VIEW;
    private static final String ALL_NOTE_EVENT = "all_note_biz_view_" + NoteUtil.COURSE_BIZ_VIEW;
    private static final String MY_NOTE_EVENT = "my_note_biz_view_" + NoteUtil.COURSE_BIZ_VIEW;

    @Override
    public void onInit() {
        // With no service bean, NoteUtil's host is left untouched; a bean without the property
        // gives "".
        IConfigBean service = AppFactory.instance().getConfigManager().getServiceBean(getId());
        if (service != null) {
            NoteUtil.setBizUrlHost(service.getProperty("ecourse_biz_data_host", ""));
        }
        // Handlers are named by string, so renaming a handler method without changing its string
        // here breaks that event.
        AppFactory.instance().registerEvent(getContext(), ADD_NOTE_EVENT, getId(), "onAddNoteBizView");
        AppFactory.instance().registerEvent(getContext(), EDIT_NOTE_EVENT, getId(), "onEditNoteBizView");
        AppFactory.instance().registerEvent(getContext(), ALL_NOTE_EVENT, getId(), "onAllNoteBizView");
        AppFactory.instance().registerEvent(getContext(), MY_NOTE_EVENT, getId(), "onMyNoteBizView");
    }

    /**
     * Must stay public with this (Context, MapScriptable) signature to be reached by name. The
     * null result sends no data back.
     */
    public MapScriptable onAddNoteBizView(Context context, MapScriptable param) {
        NoteUtil.handleAddNoteTopBizViewEvent(context, param);
        return null;
    }

    public MapScriptable onEditNoteBizView(Context context, MapScriptable param) {
        NoteUtil.handleEditNoteBizViewEvent(context, param);
        return null;
    }

    public MapScriptable onAllNoteBizView(Context context, MapScriptable param) {
        NoteUtil.handleAllNoteBizViewEvent(context, param);
        return null;
    }

    public MapScriptable onMyNoteBizView(Context context, MapScriptable param) {
        NoteUtil.handleMyNoteBizViewEvent(context, param);
        return null;
    }
}
