/*
 * Callbacks the presenter uses to hand each finished call to the detail screen; a null or false
 * argument means the call was refused or failed.
 */
package com.nd.ele.android.note.pages.detail;

import com.nd.ele.android.note.model.Note;
import com.nd.ele.android.note.model.NoteVo;

/** The note detail screen and what it asks of its presenter. */
public interface NoteDetailContract {

    interface View {
        void setViewStatusCompleted();

        /**
         * isAdd tells a create answer apart from an update answer.
         */
        void showAddOrUpdateResult(Note note, boolean isAdd);

        void showCancelPraiseResult(boolean success);

        void showDeleteResult(boolean success);

        void showExcerptResult(Note note);

        void showFetchDetailResult(NoteVo noteVo);

        void showNetError();

        void showPraiseResult(boolean success);

        void showReportResult(boolean success);
    }
}
