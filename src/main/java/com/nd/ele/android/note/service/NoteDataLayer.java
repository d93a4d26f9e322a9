/*
 * A single process-wide access point to the note component's server calls. It holds one gateway
 * service and one note service, both created with the singleton, and hands the same instances to
 * every caller. Pages pick an interface, call a method and subscribe to the Observable it returns.
 * The gateway side only reads (user, notebooks, notes, search), while the note service creates and
 * changes notes.
 */
package com.nd.ele.android.note.service;

import com.nd.ele.android.note.model.Note;
import com.nd.ele.android.note.model.NoteBookAndChildrenVo;
import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.note.model.NoteForCreate;
import com.nd.ele.android.note.model.NoteForUpdate;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.model.UcUserDisplayFacade;
import com.nd.ele.android.note.service.manager.GateWayManager;
import com.nd.ele.android.note.service.manager.NoteManager;

import rx.Observable;

/** The note component's data: reads through the gateway, changes through the note service. */
public class NoteDataLayer {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final NoteDataLayer INSTANCE = new NoteDataLayer();

    private final GateWayService mGateWayService = new GateWayManager();
    /**
     * The manager is made with the singleton, but its REST interface is built only on its first
     * call, in BaseManager.
     */
    private final NoteService mNoteService = new NoteManager();

    public static NoteDataLayer getInstance() {
        return INSTANCE;
    }

    public GateWayService getGateWayService() {
        return mGateWayService;
    }

    public NoteService getNoteService() {
        return mNoteService;
    }

    public interface GateWayService {
        Observable<UcUserDisplayFacade> getCurrentUserInfo();

        Observable<PageResult<NoteBookVo>> getMyNoteBooks(int page, int size);

        Observable<PageResult<NoteVo>> getMyNotes(String targetId, int page, int size);

        Observable<PageResult<NoteVo>> getMyNotesNum(int page, int size);

        Observable<NoteBookAndChildrenVo> getNoteBookAndChildren(String noteBookId, String unitId);

        Observable<NoteVo> getNoteByNoteId(String noteId);

        /**
         * page and size are passed through unchanged; the notebook list asks for page 0 with size
         * 20.
         */
        Observable<PageResult<NoteVo>> getNotesByNoteBookId(String noteBookId, int page, int size);

        /**
         * orderBy is an int passed through as given; its meaning belongs to the gateway.
         */
        Observable<PageResult<NoteVo>> searchNotes(String targetId, String keyword, int orderBy, int page, int size);
    }

    public interface NoteService {
        Observable<Note> createNote(NoteForCreate note);

        Observable<Note> updateNote(String noteId, NoteForUpdate note);

        Observable<Boolean> deleteNote(String noteId);

        Observable<Boolean> praiseNote(String noteId);

        Observable<Boolean> cancelPraiseNote(String noteId);

        Observable<Note> excerptNote(String noteId);

        Observable<Boolean> reportNote(String noteId);
    }
}
