/*
 * Turns each action on the detail screen into one service Observable, runs it through the shared
 * transformer and routes the outcome to the matching View callback. Every call goes through run,
 * whose error path gives the same callback a fallback value. As a result, the View handles success
 * and failure in one method.
 */
package com.nd.ele.android.note.pages.detail;

import com.nd.ele.android.note.model.Note;
import com.nd.ele.android.note.model.NoteForCreate;
import com.nd.ele.android.note.model.NoteForUpdate;
import com.nd.ele.android.note.model.NoteItemViewModel;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.service.NoteDataLayer;

import retrofit.RetrofitError;
import rx.Observable;
import rx.functions.Action1;

/**
 * Loads and changes the note of the detail screen and hands each answer to the screen; a failed
 * call answers as a refusal (null or false), one that never reached the service also says so.
 */
public class NoteDetailPresenter {
    private final NoteItemViewModel mViewModel;
    private final NoteDataLayer.NoteService mNoteService;
    /**
     * Used only to read a note's detail; every other call goes to mNoteService.
     */
    private final NoteDataLayer.GateWayService mGateWayService;
    /**
     * Raw type applied to every call in run, which is why run needs an unchecked cast back to
     * Observable<T>.
     */
    private final Observable.Transformer mTransformer;
    private final NoteDetailContract.View mView;

    public NoteDetailPresenter(NoteItemViewModel viewModel, NoteDataLayer.NoteService noteService,
            NoteDataLayer.GateWayService gateWayService, Observable.Transformer transformer, NoteDetailContract.View view) {
        mViewModel = viewModel;
        mNoteService = noteService;
        mGateWayService = gateWayService;
        mTransformer = transformer;
        mView = view;
    }

    public void start() {
        // Reads the id from the view model's data, so setData must have run before start.
        getNoteByNoteId(mViewModel.getNoteId());
    }

    public void getNoteByNoteId(String noteId) {
        run(mGateWayService.getNoteByNoteId(noteId), new Action1<NoteVo>() {
            @Override
            public void call(NoteVo noteVo) {
                // On failure noteVo is null, and the screen is still marked completed afterwards.
                mView.showFetchDetailResult(noteVo);
                mView.setViewStatusCompleted();
            }
        }, null);
    }

    public void addNote(NoteForCreate note) {
        run(mNoteService.createNote(note), new Action1<Note>() {
            @Override
            public void call(Note result) {
                mView.showAddOrUpdateResult(result, true);
            }
        }, null);
    }

    public void updateNote(String noteId, NoteForUpdate note) {
        run(mNoteService.updateNote(noteId, note), new Action1<Note>() {
            @Override
            public void call(Note result) {
                mView.showAddOrUpdateResult(result, false);
            }
        }, null);
    }

    public void deleteNote(String noteId) {
        run(mNoteService.deleteNote(noteId), new Action1<Boolean>() {
            @Override
            public void call(Boolean success) {
                mView.showDeleteResult(success);
            }
        }, false);
    }

    public void report(String noteId) {
        run(mNoteService.reportNote(noteId), new Action1<Boolean>() {
            @Override
            public void call(Boolean success) {
                mView.showReportResult(success);
            }
        }, false);
    }

    /** Praises the note, or takes the praise back when the user has praised it. */
    public void doOrCancelPraise(NoteItemViewModel viewModel) {
        // The current praised flag picks the call, so praise and cancel act as a toggle; the flag
        // itself is not changed here.
        if (viewModel.getData().getiPraised()) {
            run(mNoteService.cancelPraiseNote(viewModel.getNoteId()), new Action1<Boolean>() {
                @Override
                public void call(Boolean success) {
                    mView.showCancelPraiseResult(success);
                }
            }, false);
        } else {
            run(mNoteService.praiseNote(viewModel.getNoteId()), new Action1<Boolean>() {
                @Override
                public void call(Boolean success) {
                    mView.showPraiseResult(success);
                }
            }, false);
        }
    }

    public void doNoteExcerpt(NoteItemViewModel viewModel) {
        run(mNoteService.excerptNote(viewModel.getNoteId()), new Action1<Note>() {
            @Override
            public void call(Note note) {
                mView.showExcerptResult(note);
            }
        }, null);
    }

    /**
     * Subscribes to one call. Success goes straight to onResult. On any error, the network notice
     * is shown first when Retrofit reports the request never reached the server, and then onResult
     * gets refused (null or false).
     */
    @SuppressWarnings("unchecked")
    private <T> void run(Observable<T> call, final Action1<T> onResult, final T refused) {
        ((Observable<T>) call.compose(mTransformer)).subscribe(onResult, new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                // Only the NETWORK kind counts; HTTP or conversion errors show nothing extra and
                // just deliver the fallback.
                if (error instanceof RetrofitError && ((RetrofitError) error).getKind() == RetrofitError.Kind.NETWORK) {
                    mView.showNetError();
                }
                // For a delete that fails on the network, the View gets showNetError and then
                // showDeleteResult(false).
                onResult.call(refused);
            }
        });
    }
}
