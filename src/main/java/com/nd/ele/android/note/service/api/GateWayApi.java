/*
 * Declares the Retrofit endpoints for reading notes, notebooks and the current user, each
 * returning an RxJava Observable that a service layer wraps. Path placeholders such as {note_id}
 * are filled from @Path arguments whose keys come from the constants below, so a constant and its
 * placeholder must spell the same text. The paging calls take page and size as query parameters.
 */
package com.nd.ele.android.note.service.api;

import com.nd.ele.android.note.model.NoteBookAndChildrenVo;
import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.model.UcUserDisplayFacade;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface GateWayApi {

    String KEY_WORD = "keyword";
    String NOTE_BOOK_ID = "notebook_id";
    String NOTE_ID = "note_id";
    String SIZE = "size";
    String PAGE = "page";
    String ORDER_BY = "order_by";
    String TARGET_ID = "target_id";
    String UNIT_ID = "unit_id";

    String URL_GET_NOTE_BY_NOTE_ID = "/v1/notes/{note_id}";
    String URL_MY_BOOK = "/v1/my_notebooks";
    String URL_BOOK = "/v1/notebooks/{notebook_id}";
    String URL_MY_NOTE = "/v1/my_notes";
    String URL_BOOK_MY_NOTES = "/v1/notebooks/{notebook_id}/my_notes";
    String URL_NOTES = "/v1/notes";
    String URL_BOOK_AND_CHILDREN = "/v1/notebooks/{notebook_id}/noteBookAndChildren";
    String URL_GET_CUR_USER_INFO = "/v1/users";

    @GET(URL_GET_NOTE_BY_NOTE_ID)
    Observable<NoteVo> getNoteByNoteId(@Path(NOTE_ID) String noteId);

    @GET(URL_MY_BOOK)
    Observable<PageResult<NoteBookVo>> getMyNoteBooks(@Query(PAGE) int page, @Query(SIZE) int size);

    @GET(URL_BOOK_MY_NOTES)
    Observable<PageResult<NoteVo>> getNotesByNoteBookId(@Path(NOTE_BOOK_ID) String noteBookId, @Query(PAGE) int page, @Query(SIZE) int size);

    /**
     * Hits the same path as getMyNotes below but sends no target_id, so it is the only my-notes
     * call without that filter.
     */
    @GET(URL_MY_NOTE)
    Observable<PageResult<NoteVo>> getMyNotesNum(@Query(PAGE) int page, @Query(SIZE) int size);

    @GET(URL_BOOK_AND_CHILDREN)
    Observable<NoteBookAndChildrenVo> getNoteBookAndChildren(@Path(NOTE_BOOK_ID) String noteBookId, @Query(UNIT_ID) String unitId);

    @GET(URL_MY_NOTE)
    Observable<PageResult<NoteVo>> getMyNotes(@Query(TARGET_ID) String targetId, @Query(PAGE) int page, @Query(SIZE) int size);

    /**
     * Search takes the keyword and an integer order_by code that is sent as is; nothing here
     * interprets that code.
     */
    @GET(URL_NOTES)
    Observable<PageResult<NoteVo>> searchNotes(@Query(TARGET_ID) String targetId, @Query(KEY_WORD) String keyword, @Query(ORDER_BY) int orderBy, @Query(PAGE) int page, @Query(SIZE) int size);

    @GET(URL_GET_CUR_USER_INFO)
    Observable<UcUserDisplayFacade> getCurrentUserInfo();

}
