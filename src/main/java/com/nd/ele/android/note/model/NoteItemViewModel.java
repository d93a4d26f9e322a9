/*
 * Wraps one NoteVo for the detail screen and derives display state from it: add or edit mode from
 * the id, ownership by comparing the author with the signed-in user's uid, and localized praise
 * strings. Every getter reads mData, so setData must run before any of them. setData and
 * setIPraisedAndUpdateNum run the registered Runnable so the binding redraws; mergeData does not
 * notify.
 */
package com.nd.ele.android.note.model;

import android.content.Context;
import android.text.TextUtils;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

/**
 * The note shown on the detail screen and what the screen makes of it: a note without an id is
 * being added; a note of the signed-in user can be changed; the praise text and count. The binding
 * listens for changes.
 */
public class NoteItemViewModel {
    private NoteVo mData;
    private String mContextId;
    private Context mContext;
    /**
     * Set by the binding; while null, changes are not reported to anyone.
     */
    private Runnable mOnChanged;

    public void setContext(Context context) {
        mContext = context;
    }

    public void setContextId(String contextId) {
        mContextId = contextId;
    }

    public NoteVo getData() {
        return mData;
    }

    public void setData(NoteVo data) {
        mData = data;
        notifyPropertyChanged();
    }

    public void mergeData(Note note) {
        if (note != null) {
            mData.merge(note);
        }
    }

    public void setOnPropertyChanged(Runnable onChanged) {
        mOnChanged = onChanged;
    }

    public void notifyPropertyChanged() {
        if (mOnChanged != null) {
            mOnChanged.run();
        }
    }

    public boolean isAddNote() {
        // A null id and an empty id both count as a new, unsaved note.
        return TextUtils.isEmpty(mData.getId());
    }

    public boolean isMyNote() {
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        // A note being added is never the user's own, and with no signed-in user the answer is
        // false.
        return !isAddNote() && user != null && user.getUser().getUid() == mData.getUserId();
    }

    public boolean isMyNoteAndReportedMoreThanFour() {
        return isMyNote() && mData.getReportCount() >= 4;
    }

    public boolean isMyNoteAndFromExcerpted() {
        return isMyNote() && !TextUtils.isEmpty(mData.getExcerptNoteId());
    }

    public String getNoteId() {
        return mData.getId();
    }

    public String getContent() {
        return mData.getContent();
    }

    public String getCreateTime() {
        return mData.getCreateTime() == null ? "" : CommonUtil.parseDate2(mData.getCreateTime());
    }

    public String getPraiseText() {
        return mContext.getString(mData.getiPraised() ? R.string.ele_note_praised : R.string.ele_note_praise)
                + " " + mData.getPraiseCount();
    }

    public String getNum() {
        return mContext.getString(R.string.ele_note_praise_num, mData.getPraiseCount());
    }

    public void setIPraisedAndUpdateNum(boolean praised) {
        if (mData.getiPraised() != praised) {
            mData.setiPraised(praised);
            // The count moves only when the flag really flips, and Math.max keeps it at zero or
            // above: cancelling with a count of 0 gives max(0, -1) = 0.
            mData.setPraiseCount(Math.max(0, mData.getPraiseCount() + (praised ? 1 : -1)));
        }
        notifyPropertyChanged();
    }
}
