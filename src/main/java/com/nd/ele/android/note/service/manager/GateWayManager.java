/*
 * Implements the gateway service by forwarding each call unchanged to the Retrofit interface
 * returned by getGateWayApi(), which comes from BaseManager. No caching, retry or thread switching
 * happens here, so scheduling and error handling fall to whoever subscribes to the returned
 * Observables.
 */
package com.nd.ele.android.note.service.manager;

import com.nd.ele.android.note.model.NoteBookAndChildrenVo;
import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.model.UcUserDisplayFacade;
import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public class GateWayManager extends BaseManager implements NoteDataLayer.GateWayService {
    public GateWayManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<UcUserDisplayFacade> getCurrentUserInfo() {
        return getGateWayApi().getCurrentUserInfo();
    }

    /**
     * Page and size go straight through, so any range check on them is left to the server.
     */
    @Override
    public Observable<PageResult<NoteBookVo>> getMyNoteBooks(int page, int size) {
        return getGateWayApi().getMyNoteBooks(page, size);
    }

    @Override
    public Observable<PageResult<NoteVo>> getMyNotes(String targetId, int page, int size) {
        return getGateWayApi().getMyNotes(targetId, page, size);
    }

    /**
     * Same endpoint as getMyNotes but without a target id; the interface shows the request it
     * builds.
     */
    @Override
    public Observable<PageResult<NoteVo>> getMyNotesNum(int page, int size) {
        return getGateWayApi().getMyNotesNum(page, size);
    }

    @Override
    public Observable<NoteBookAndChildrenVo> getNoteBookAndChildren(String noteBookId, String unitId) {
        return getGateWayApi().getNoteBookAndChildren(noteBookId, unitId);
    }

    @Override
    public Observable<NoteVo> getNoteByNoteId(String noteId) {
        return getGateWayApi().getNoteByNoteId(noteId);
    }

    @Override
    public Observable<PageResult<NoteVo>> getNotesByNoteBookId(String noteBookId, int page, int size) {
        return getGateWayApi().getNotesByNoteBookId(noteBookId, page, size);
    }

    /**
     * Argument order must match GateWayApi.searchNotes exactly, since keyword and targetId are
     * both Strings and swapping them would still compile.
     */
    @Override
    public Observable<PageResult<NoteVo>> searchNotes(String targetId, String keyword, int orderBy, int page, int size) {
        return getGateWayApi().searchNotes(targetId, keyword, orderBy, page, size);
    }
}
