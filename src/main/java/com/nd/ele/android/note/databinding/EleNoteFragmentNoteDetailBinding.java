/*
 * Binds the note detail layout to a NoteItemViewModel. inflate finds every view once. setNoteItem
 * registers a callback so each property change calls bind again, and then binds immediately. bind
 * decides the layout from three cases: adding a note, the user's own note, or someone else's note.
 * The note text is written only when the content differs from the last value written, so typing in
 * progress is not reset when another property changes. The action handler is kept but not read by
 * bind.
 */
package com.nd.ele.android.note.databinding;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.model.NoteItemViewModel;
import com.nd.ele.android.note.pages.detail.NoteDetailPresenter;

/**
 * The binding of ele_note_fragment_note_detail (written as data binding would generate it): its
 * variables noteItem and actionHandler; the views follow the note whenever it says it changed
 * (a text is set only when its value changed, so an edit in progress stays).
 */
public class EleNoteFragmentNoteDetailBinding {
    private final View mRoot;
    private final EditText mEtNote;
    private final TextView mTvUserName;
    private final TextView mTvTime;
    private final TextView mTvFromExcerpt;
    private final TextView mTvPraiseForEdit;
    private final TextView mTvPraise;
    private final TextView mTvExcerpt;
    private final View mLlPraise;
    private final View mLlExcerpt;
    private final View mCbNoteOpen;
    private NoteItemViewModel mNoteItem;
    private NoteDetailPresenter mActionHandler;
    /**
     * The content last written into the EditText, compared on each bind to skip a setText that
     * would reset the cursor and any edit in progress.
     */
    private String mBoundContent;

    private EleNoteFragmentNoteDetailBinding(View root) {
        mRoot = root;
        mEtNote = (EditText) root.findViewById(R.id.et_note);
        mTvUserName = (TextView) root.findViewById(R.id.tv_user_name);
        mTvTime = (TextView) root.findViewById(R.id.tv_time);
        mTvFromExcerpt = (TextView) root.findViewById(R.id.tv_from_excerpt);
        mTvPraiseForEdit = (TextView) root.findViewById(R.id.tv_praise_for_edit);
        mTvPraise = (TextView) root.findViewById(R.id.tv_praise);
        mTvExcerpt = (TextView) root.findViewById(R.id.tv_excerpt);
        mLlPraise = root.findViewById(R.id.ll_praise);
        mLlExcerpt = root.findViewById(R.id.ll_excerpt);
        mCbNoteOpen = root.findViewById(R.id.cb_note_open);
    }

    public static EleNoteFragmentNoteDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return new EleNoteFragmentNoteDetailBinding(inflater.inflate(R.layout.ele_note_fragment_note_detail, root, attachToRoot));
    }

    public View getRoot() {
        return mRoot;
    }

    public void setNoteItem(NoteItemViewModel noteItem) {
        mNoteItem = noteItem;
        // The model holds one callback; every change it reports reruns the whole bind.
        noteItem.setOnPropertyChanged(new Runnable() {
            @Override
            public void run() {
                bind();
            }
        });
        // Binds at once so the views show the note without waiting for a change.
        bind();
    }

    public void setActionHandler(NoteDetailPresenter actionHandler) {
        mActionHandler = actionHandler;
    }

    private void bind() {
        // Until the model has data, the views keep whatever they showed before.
        if (mNoteItem == null || mNoteItem.getData() == null) {
            return;
        }
        boolean addNote = mNoteItem.isAddNote();
        boolean myNote = mNoteItem.isMyNote();
        // Exactly one case holds: e.g. addNote false and myNote false give othersNote true, which
        // shows the praise and excerpt rows and hides the open checkbox and the edit praise count.
        boolean othersNote = !addNote && !myNote;
        String content = mNoteItem.getContent();
        // TextUtils.equals treats two nulls as equal, so a note with null content never calls
        // setText.
        if (!TextUtils.equals(content, mBoundContent)) {
            mEtNote.setText(content);
            mBoundContent = content;
        }
        mTvUserName.setText(mNoteItem.getData().getUserName());
        // A note being added has no author yet, so the name is hidden.
        mTvUserName.setVisibility(addNote ? View.GONE : View.VISIBLE);
        mTvTime.setText(mNoteItem.getCreateTime());
        mTvFromExcerpt.setVisibility(mNoteItem.isMyNoteAndFromExcerpted() ? View.VISIBLE : View.GONE);
        mCbNoteOpen.setVisibility(othersNote ? View.GONE : View.VISIBLE);
        mTvPraiseForEdit.setVisibility(myNote ? View.VISIBLE : View.GONE);
        mTvPraiseForEdit.setText(mNoteItem.getNum());
        mLlPraise.setVisibility(othersNote ? View.VISIBLE : View.GONE);
        mTvPraise.setText(mNoteItem.getPraiseText());
        mLlExcerpt.setVisibility(othersNote ? View.VISIBLE : View.GONE);
        // getiExcerpted picks the label: ele_note_excerpted if already excerpted, otherwise
        // ele_note_excerpt.
        mTvExcerpt.setText(mNoteItem.getData().getiExcerpted() ? R.string.ele_note_excerpted : R.string.ele_note_excerpt);
    }
}
