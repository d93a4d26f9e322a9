/*
 * Retrofit description of the note service's write endpoints. The {note_id} segment of each path
 * is filled from the argument marked with NOTE_ID, and bodies and replies go through the Gson
 * converter set up in BaseManager.
 */
package com.nd.ele.android.note.service.api;

import com.nd.ele.android.note.model.Note;
import com.nd.ele.android.note.model.NoteForCreate;
import com.nd.ele.android.note.model.NoteForUpdate;

import java.util.Map;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import rx.Observable;

/** The note service (ele_note_api_host): what changes notes. */
public interface NoteApi {
    /**
     * Must equal the placeholder name used in the paths, or Retrofit rejects the method when the
     * interface is used.
     */
    String NOTE_ID = "note_id";

    @POST("/v1/notes")
    Observable<Note> createNote(@Body NoteForCreate note);

    @PUT("/v1/notes/{note_id}")
    Observable<Note> updateNote(@Path(NOTE_ID) String noteId, @Body NoteForUpdate note);

    /**
     * Calls typed as Response hand back the raw reply, which NoteManager turns into a Boolean from
     * its status code.
     */
    @DELETE("/v1/notes/{note_id}")
    Observable<Response> deleteNote(@Path(NOTE_ID) String noteId);

    /**
     * POST endpoints that take no data are given an empty map, which the converter sends as {}.
     */
    @POST("/v1/notes/{note_id}/praises")
    Observable<Response> praiseNote(@Path(NOTE_ID) String noteId, @Body Map<String, Object> empty);

    @DELETE("/v1/notes/{note_id}/praises")
    Observable<Response> cancelPraiseNote(@Path(NOTE_ID) String noteId);

    @POST("/v1/notes/{note_id}/excerpts")
    Observable<Note> excerptNote(@Path(NOTE_ID) String noteId, @Body Map<String, Object> empty);

    @POST("/v1/notes/{note_id}/reports")
    Observable<Response> reportNote(@Path(NOTE_ID) String noteId, @Body Map<String, Object> empty);
}
