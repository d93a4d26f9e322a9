/*
 * Implements NoteDataLayer's note service by forwarding each call to the NoteApi that BaseManager
 * provides. Calls whose endpoint returns a note pass it through unchanged. Calls that return only
 * a reply are mapped to a Boolean by their status code. Posts that carry no data send a fresh
 * empty map each time.
 */
package com.nd.ele.android.note.service.manager;

import com.nd.ele.android.note.model.Note;
import com.nd.ele.android.note.model.NoteForCreate;
import com.nd.ele.android.note.model.NoteForUpdate;
import com.nd.ele.android.note.service.NoteDataLayer;

import java.util.HashMap;

import retrofit.client.Response;
import rx.Observable;
import rx.functions.Func1;

/** Changes notes through the note service; a yes/no call answers whether the service took it. */
public class NoteManager extends BaseManager implements NoteDataLayer.NoteService {
    /**
     * Integer division by 100 keeps the status class: 204 gives 2 and true, while 302 gives 3 and
     * false.
     */
    private static final Func1<Response, Boolean> ACCEPTED = new Func1<Response, Boolean>() {
        @Override
        public Boolean call(Response response) {
            return response.getStatus() / 100 == 2;
        }
    };

    @Override
    public Observable<Note> createNote(NoteForCreate note) {
        return getNoteApi().createNote(note);
    }

    @Override
    public Observable<Note> updateNote(String noteId, NoteForUpdate note) {
        return getNoteApi().updateNote(noteId, note);
    }

    @Override
    public Observable<Boolean> deleteNote(String noteId) {
        return getNoteApi().deleteNote(noteId).map(ACCEPTED);
    }

    @Override
    public Observable<Boolean> praiseNote(String noteId) {
        return getNoteApi().praiseNote(noteId, new HashMap<String, Object>()).map(ACCEPTED);
    }

    @Override
    public Observable<Boolean> cancelPraiseNote(String noteId) {
        return getNoteApi().cancelPraiseNote(noteId).map(ACCEPTED);
    }

    @Override
    public Observable<Note> excerptNote(String noteId) {
        // An excerpt returns the resulting note rather than a yes/no, so it is not mapped.
        return getNoteApi().excerptNote(noteId, new HashMap<String, Object>());
    }

    @Override
    public Observable<Boolean> reportNote(String noteId) {
        return getNoteApi().reportNote(noteId, new HashMap<String, Object>()).map(ACCEPTED);
    }
}
