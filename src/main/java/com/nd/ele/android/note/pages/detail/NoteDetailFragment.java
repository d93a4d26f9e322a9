/*
 * Drives one note screen in one of three modes, chosen by the view model: adding a note, editing
 * the user's own note, or viewing someone else's note with a report action. afterCreate loads the
 * restored arguments into the view model, builds the presenter and data binding, and calls
 * initViews to set up the editor, open checkbox, praise and excerpt controls and header. User
 * actions call the presenter, which answers through the show* callbacks. Those callbacks update
 * the view model, post EVENT_NOTE_CHANGE events on EventBus, show toasts and re-enable controls
 * that were disabled before the request. The doFinish flag links a successful save to the fetch
 * that follows it, so that fetch closes the screen.
 */
package com.nd.ele.android.note.pages.detail;

import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.base.BaseFragment;
import com.nd.ele.android.note.constant.NoteEvent;
import com.nd.ele.android.note.databinding.EleNoteFragmentNoteDetailBinding;
import com.nd.ele.android.note.model.Note;
import com.nd.ele.android.note.model.NoteForCreate;
import com.nd.ele.android.note.model.NoteForUpdate;
import com.nd.ele.android.note.model.NoteItemViewModel;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.ele.android.note.util.MaxToastInputFilter;
import com.nd.ele.android.note.view.CommonConfirmDlg;
import com.nd.ele.android.note.view.NoteSimpleHeader;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.commons.util.device.ResourceUtils;

public class NoteDetailFragment extends BaseFragment implements NoteDetailContract.View {
    /**
     * Limits editor input through MaxToastInputFilter and is the denominator of the length hint,
     * for example "12/400".
     */
    private static final int MAXLENGTH = 400;
    private EleNoteFragmentNoteDetailBinding mBinding;
    private EditText mEtNote;
    private NoteSimpleHeader mHeader;
    private AppCompatCheckBox mCbNoteOpen;
    private TextView mTvNoteLength;
    private TextView mTvPraiseForEdit;
    private LinearLayout mLLExcerpt;
    private LinearLayout mLLPraise;
    private View mBizView;
    @Restore("notevo")
    private NoteVo mNoteVo;
    @Restore("biz_url")
    private String mBizUrl;
    @Restore("context_id")
    private String mContextId;
    @Restore("other_data")
    private String mOtherData;
    /**
     * Created in afterCreate; every click listener and dialog that calls it depends on afterCreate
     * having run.
     */
    private NoteDetailPresenter mPresenter;
    /**
     * Holds the note as last loaded or saved; its content and open flag are the baseline compared
     * with the editor to detect unsaved changes.
     */
    private NoteItemViewModel mViewModel = new NoteItemViewModel();
    /**
     * Set only after a successful add or update, so that the following showFetchDetailResult
     * closes the screen instead of refreshing it.
     */
    private boolean doFinish = false;

    /**
     * In add mode, save is enabled whenever the text is not blank according to
     * CommonUtil.isBlankNote. Otherwise save is enabled when the text or the checkbox differs from
     * the stored note. Example: stored content "abc" with open true, editor "abc" with checkbox
     * cleared gives enabled.
     */
    private void autoSetRightViewEnabledStatus() {
        if (mViewModel.isAddNote()) {
            setRightViewEnabledForce(!CommonUtil.isBlankNote(mEtNote.getText().toString()));
        } else {
            setRightViewEnabledForce(!(mEtNote.getText().toString().equals(mViewModel.getData().getContent()) && mCbNoteOpen.isChecked() == mViewModel.getData().getOpen()));
        }
    }

    /**
     * The left button deletes and then dismisses, the right button only dismisses, and the
     * single-button callback does nothing.
     */
    private CommonConfirmDlg createDelDialog() {
        final CommonConfirmDlg myDialog = new CommonConfirmDlg();
        myDialog.setContent(getString(R.string.ele_note_dialog_hint_del_note));
        myDialog.setLeftBtn(getString(R.string.ele_note_dialog_del));
        myDialog.setRightBtn(getString(R.string.ele_note_dialog_cancel));
        myDialog.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnLeftClickListener() {
                delNote();
                myDialog.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                myDialog.dismiss();
            }

            @Override
            public void OnSingleClickListener() {

            }
        });

        return myDialog;
    }

    private CommonConfirmDlg createReportDialog() {
        final CommonConfirmDlg myDialog = new CommonConfirmDlg();
        myDialog.setContent(getString(R.string.ele_note_dialog_hint_report_note));
        myDialog.setLeftBtn(getString(R.string.ele_note_dialog_report));
        myDialog.setRightBtn(getString(R.string.ele_note_dialog_cancel));
        myDialog.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnLeftClickListener() {
                // The outcome comes back through showReportResult.
                mPresenter.report(mViewModel.getNoteId());
                myDialog.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                myDialog.dismiss();
            }

            @Override
            public void OnSingleClickListener() {

            }
        });

        return myDialog;
    }

    /**
     * The left button leaves without saving by finishing the activity when the fragment is still
     * attached.
     */
    private CommonConfirmDlg createSaveDialog() {
        final CommonConfirmDlg myDialog = new CommonConfirmDlg();
        myDialog.setContent(getString(R.string.ele_note_dialog_not_saved_to_exit));
        myDialog.setLeftBtn(getString(R.string.ele_note_dialog_exit));
        myDialog.setRightBtn(getString(R.string.ele_note_dialog_cancel));
        myDialog.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnLeftClickListener() {
                if (getActivity() != null) {
                    getActivity().finish();
                }
                myDialog.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                myDialog.dismiss();
            }

            @Override
            public void OnSingleClickListener() {

            }
        });

        return myDialog;
    }

    /**
     * Both header buttons are disabled so no second delete or save can start while the request
     * runs; showDeleteResult either finishes the screen or rebuilds the header.
     */
    private void delNote() {
        setRightViewEnabledForce(false);
        mHeader.getRightInsideView().setEnabled(false);
        mPresenter.deleteNote(mViewModel.getNoteId());
    }

    /**
     * Combines the editor text and checkbox with the target and biz values from the view model
     * data and with the restored mBizUrl and mContextId.
     */
    private NoteForCreate generateNoteForCreate() {
        NoteForCreate noteForCreate = new NoteForCreate();
        noteForCreate.setTargetId(mViewModel.getData().getTargetId());
        noteForCreate.setBizUrl(mBizUrl);
        noteForCreate.setOpen(mCbNoteOpen.isChecked());
        noteForCreate.setContent(mEtNote.getText().toString());
        noteForCreate.setBizView(mViewModel.getData().getBizView());
        noteForCreate.setBizParam(mViewModel.getData().getBizData());
        noteForCreate.setTargetName(mViewModel.getData().getTargetName());
        noteForCreate.setContextId(mContextId);

        return noteForCreate;
    }

    /**
     * Unlike the create payload, this one sends no biz view, biz param or context id.
     */
    private NoteForUpdate generateNoteForUpdate() {
        NoteForUpdate noteForUpdate = new NoteForUpdate();
        noteForUpdate.setContent(mEtNote.getText().toString());
        noteForUpdate.setOpen(mCbNoteOpen.isChecked());
        noteForUpdate.setBizUrl(mBizUrl);
        noteForUpdate.setTargetId(mViewModel.getData().getTargetId());
        noteForUpdate.setTargetName(mViewModel.getData().getTargetName());

        return noteForUpdate;
    }

    private String getTriggerEventName() {
        // The suffix comes from the restored mNoteVo, not from the view model data that later
        // fetches replace. Example: add mode with biz view "x" gives "add_note_top_biz_view_x".
        return (mViewModel.isAddNote() ? "add_note_top_biz_view_" : "edit_note_top_biz_view_") + mNoteVo.getBizView();
    }

    private String getWordsLengthHint() {
        // Counts characters of the current text and shows 0 before the editor is found, giving
        // "0/400".
        return (mEtNote != null ? mEtNote.getText().toString().length() : 0) + "/" + MAXLENGTH;
    }

    /**
     * Rebinds both header buttons from the current mode and data, so it is called again after
     * loads, failures and reports to restore the correct state.
     */
    private void initHeader() {
        if (mViewModel.isAddNote()) {
            mHeader.getRightInsideView().setVisibility(View.INVISIBLE);
            // In add mode the click disables both save and editor until showAddOrUpdateResult
            // answers.
            setRightViewEnabledForce(true);
            mHeader.bindRightView(
                    R.drawable.ele_note_btn_save_selector,
                    null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setRightViewEnabledForce(false);
                            mEtNote.setEnabled(false);
                            mPresenter.addNote(generateNoteForCreate());
                        }
                    }
            );
        } else if (mViewModel.isMyNote()) {
            mHeader.getRightInsideView().setVisibility(View.VISIBLE);
            mHeader.bindRightInsideView(
                    R.drawable.ele_note_btn_del_selector,
                    null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDelDialog();
                        }
                    }
            );
            mHeader.getRightInsideView().setEnabled(true);
            mHeader.bindRightView(
                    R.drawable.ele_note_btn_save_selector,
                    null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Saving an own note with blank text is treated as a delete request
                            // and shows the delete dialog.
                            if (CommonUtil.isBlankNote(mEtNote.getText().toString())) {
                                showDelDialog();
                            } else if (mCbNoteOpen.isChecked() != mViewModel.getData().getOpen() || !mEtNote.getText().toString().equals(mViewModel.getData().getContent())) {
                                setRightViewEnabledForce(false);
                                mHeader.getRightInsideView().setEnabled(false);
                                mPresenter.updateNote(mViewModel.getData().getId(), generateNoteForUpdate());
                            }
                        }
                    }
            );

            // The bindRightView call above does not settle the save state, so the change check
            // runs last.
            autoSetRightViewEnabledStatus();
        } else {
            mHeader.getRightInsideView().setVisibility(View.INVISIBLE);
            // The right view shows a text label here instead of an icon, so it gets a minimum
            // width of 75dp and right alignment.
            mHeader.getRightView().setMinWidth(ResourceUtils.dpToPx(getContext(), 75.0F));
            mHeader.getRightView().setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            boolean hasReported = mViewModel.getData().getiReported();
            mHeader.bindRightView(
                    0,
                    getResources().getString(hasReported ? R.string.ele_note_report_yet : R.string.ele_note_report),
                    hasReported ? null : new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The report dialog opens only when CommonUtil.needLogin returns
                            // false.
                            if (!CommonUtil.needLogin(getContext())) {
                                showReportDialog();
                            }
                        }
                    }
            );
        }
    }

    /**
     * Order matters: views are found and filled before listeners are attached, so the initial
     * setText and setChecked calls trigger neither the text watcher nor the checkbox listener.
     */
    private void initViews() {
        mBizView = findView(R.id.rl_biz_view);
        mHeader = findView(R.id.header);
        mEtNote = findView(R.id.et_note);
        mCbNoteOpen = findView(R.id.cb_note_open);
        mTvNoteLength = findView(R.id.tv_content_length);
        mTvPraiseForEdit = findView(R.id.tv_praise_for_edit);
        mLLExcerpt = findView(R.id.ll_excerpt);
        mLLPraise = findView(R.id.ll_praise);

        mEtNote.setText(mViewModel.getContent());
        // Places the cursor after the existing text.
        mEtNote.setSelection(mEtNote.getText().toString().length());
        mCbNoteOpen.setChecked(mViewModel.getData().getOpen());
        mCbNoteOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only an own note compares the checkbox with the stored open flag.
                if (mViewModel.isMyNote()) {
                    autoSetRightViewEnabledStatus();
                }
            }
        });

        mTvPraiseForEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both praise controls go through doOrCancelPraise and stay disabled until
                // showPraiseResult or showCancelPraiseResult re-enables them.
                if (!CommonUtil.needLogin(getContext())) {
                    mTvPraiseForEdit.setEnabled(false);
                    mPresenter.doOrCancelPraise(mViewModel);
                }
            }
        });
        mLLPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtil.needLogin(getContext())) {
                    mLLPraise.setEnabled(false);
                    mPresenter.doOrCancelPraise(mViewModel);
                }
            }
        });
        mLLExcerpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An already excerpted note ignores the click; praise is disabled too, and
                // showExcerptResult re-enables both.
                if (!CommonUtil.needLogin(getContext()) && !mViewModel.getData().getiExcerpted()) {
                    mLLExcerpt.setEnabled(false);
                    mLLPraise.setEnabled(false);
                    mPresenter.doNoteExcerpt(mViewModel);
                }
            }
        });

        mHeader.getCenterView().setText(R.string.ele_note_header_title);
        mHeader.getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackKey();
            }
        });
        initHeader();
        // The delete button stays disabled after this first header setup until a later initHeader
        // call, such as the one in setViewStatusCompleted, enables it.
        mHeader.getRightInsideView().setEnabled(false);

        // The filter is added after setText, so the initial content is not checked against
        // MAXLENGTH.
        mEtNote.setFilters(new InputFilter[]{new MaxToastInputFilter(getContext(), MAXLENGTH)});
        mEtNote.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mTvNoteLength.setText(getWordsLengthHint());
                // When isMyNote is false any edit enables save; an own note enables it only when
                // it differs from the stored data.
                if (!mViewModel.isMyNote()) {
                    setRightViewEnabledForce(true);
                } else if (mViewModel.isMyNote()) {
                    autoSetRightViewEnabledStatus();
                }
            }
        });
        // Set here because the watcher did not see the initial text.
        mTvNoteLength.setText(getWordsLengthHint());

        // For an existing note, the editor stays disabled until setViewStatusCompleted re-enables
        // it, and that happens only for the owner's note. A new note is enabled below.
        mEtNote.setEnabled(false);

        // A new note gets its save state from the text, a disabled delete button, and an enabled,
        // focused editor.
        if (mViewModel.isAddNote()) {
            autoSetRightViewEnabledStatus();
            mHeader.getRightInsideView().setEnabled(false);
            mEtNote.setEnabled(true);
            letEditTextGetFocus(mEtNote);
        } else if (mViewModel.isMyNote()){
            // An own existing note starts with save disabled; edits or checkbox changes re-check
            // it.
            setRightViewEnabledForce(false);
        }

        // Triggers the biz view event named by mode, passing the biz view container, the note's
        // biz data and the restored other data.
        CommonUtil.triggerEvent(getActivity(), getTriggerEventName(), mBizView, mViewModel.getData().getBizData(), mOtherData);
    }

    /**
     * Makes the editor focusable in both modes, requests focus, then calls AndroidUtil.hideIME
     * with false; a null editor is ignored.
     */
    private void letEditTextGetFocus(EditText editText) {
        if (editText != null) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            editText.requestFocusFromTouch();

            AndroidUtil.hideIME(getActivity(), false);
        }
    }

    /**
     * Besides enabling the button, swaps the right-hand drawable so the disabled state also shows
     * a separate icon.
     */
    private void setRightViewEnabledForce(boolean enabled) {
        mHeader.getRightView().setEnabled(enabled);
        if (enabled) {
            mHeader.getRightView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ele_note_btn_save_selector, 0);
        } else {
            mHeader.getRightView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ele_note_ic_save_not_enabled, 0);
        }
    }

    private void showDelDialog() {
        // Each dialog has its own tag and is built through a builder passed to
        // CommonUtil.safeShowDialogFragment; getActivity() must be attached here.
        CommonUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new CommonUtil.IDialogBuilder<CommonConfirmDlg>() {
            @Override
            public CommonConfirmDlg build() {
                return createDelDialog();
            }
        }, "tag_del_dialog");
    }

    private void showReportDialog() {
        CommonUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new CommonUtil.IDialogBuilder<CommonConfirmDlg>() {
            @Override
            public CommonConfirmDlg build() {
                return createReportDialog();
            }
        }, "tag_report_dialog");
    }

    private void showSaveDialog() {
        CommonUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new CommonUtil.IDialogBuilder<CommonConfirmDlg>() {
            @Override
            public CommonConfirmDlg build() {
                return createSaveDialog();
            }
        }, "tag_save_dialog");
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        // The view model must hold the context and note before the presenter and binding receive
        // it and before initViews reads it.
        mViewModel.setContextId(mContextId);
        mViewModel.setContext(getContext());
        mViewModel.setData(mNoteVo);
        mPresenter = new NoteDetailPresenter(mViewModel, getDataLayer().getNoteService(), getDataLayer().getGateWayService(), transformSchedulers(), this);
        // mBinding comes from createView; the presenter doubles as the layout's action handler.
        mBinding.setNoteItem(mViewModel);
        mBinding.setActionHandler(mPresenter);

        initViews();

        // A new note has nothing on the server yet, so only existing notes start the presenter.
        if (!mViewModel.isAddNote()) {
            mPresenter.start();
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the data binding layout and returns its root as the fragment's view.
        mBinding = EleNoteFragmentNoteDetailBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    protected int getLayoutId() {
        // The same layout that createView inflates through the binding.
        return R.layout.ele_note_fragment_note_detail;
    }

    public static NoteDetailFragment newInstance(NoteVo noteVo, String bizUrl, String contextId, String otherData) {
        Bundle args = new Bundle();
        args.putSerializable("notevo", noteVo);
        args.putString("biz_url", bizUrl);
        args.putString("context_id", contextId);
        args.putString("other_data", otherData);

        NoteDetailFragment fragment = new NoteDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A note that is not the user's closes at once. An own note closes only if text and open flag
     * match the stored note; otherwise the save dialog asks first. Example: toggling only the
     * checkbox shows the dialog.
     */
    public void onBackKey() {
        if (!mViewModel.isMyNote()) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (mViewModel.getData().getOpen() == mCbNoteOpen.isChecked() && mEtNote.getText().toString().equals(mViewModel.getData().getContent())) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            showSaveDialog();
        }

    }

    @Override
    public void setViewStatusCompleted() {
        // The editor is enabled only for an own note, so others' notes stay read-only.
        if (mViewModel.isMyNote()) {
            mEtNote.setEnabled(true);
        }

        initHeader();
    }

    @Override
    public void showAddOrUpdateResult(Note note, boolean isAdd) {
        // Merges the server result before either branch reads the view model data.
        mViewModel.mergeData(note);
        // On success the event type follows isAdd, then the note is fetched again, and doFinish
        // makes that fetch close the screen.
        if (note != null) {
            EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE",
                    new NoteEvent().setNote(mViewModel.getData())
                            .setType(isAdd ? "ele_note_cmp.add_note" : "ele_note_cmp.edit_note")
            );

            doFinish = true;
            mPresenter.getNoteByNoteId(mViewModel.getNoteId());
        } else {
            // On failure the header is rebuilt to re-enable buttons disabled by the click, the
            // editor is re-enabled only for an add (the update path never disabled it), and
            // bindings refresh.
            Toast.makeText(getContext(), getResources().getString(R.string.ele_note_save_failure), Toast.LENGTH_LONG).show();
            initHeader();
            if (isAdd) {
                mEtNote.setEnabled(true);
            }
            mViewModel.notifyPropertyChanged();
        }
    }

    @Override
    public void showCancelPraiseResult(boolean success) {
        // On success the praised flag is cleared and the count updated before the event carries
        // the data; on failure only a toast is shown.
        if (success) {
            mViewModel.setIPraisedAndUpdateNum(false);
            EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE",
                    new NoteEvent().setNote(mViewModel.getData()).setType("ele_note_cmp.edit_note"));

        } else {
            Toast.makeText(getContext(), R.string.ele_note_cancel_praise_failure, Toast.LENGTH_LONG).show();
        }

        // Runs on both outcomes, re-enabling whichever praise control was disabled by the click.
        mLLPraise.setEnabled(true);
        mTvPraiseForEdit.setEnabled(true);
    }

    @Override
    public void showDeleteResult(boolean success) {
        // On success the delete event is posted and the activity finished; on failure initHeader
        // re-enables the buttons that delNote disabled.
        if (success) {
            EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE",
                    new NoteEvent().setNote(mViewModel.getData()).setType("ele_note_cmp.del_note"));

            getActivity().finish();
            Toast.makeText(getContext(), getResources().getString(R.string.ele_note_del_success), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getContext(), getResources().getString(R.string.ele_note_del_failure), Toast.LENGTH_LONG).show();
            initHeader();
        }
    }

    @Override
    public void showExcerptResult(Note note) {
        // A non-null result marks the note as excerpted, so the excerpt click guard in initViews
        // blocks repeats.
        if (note != null) {
            mViewModel.getData().setiExcerpted(true);
            mViewModel.notifyPropertyChanged();
            EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE",
                    new NoteEvent().setNote(mViewModel.getData()).setType("ele_note_cmp.edit_note"));
        } else {
            Toast.makeText(getContext(), R.string.ele_note_excerpt_failure, Toast.LENGTH_LONG).show();
        }

        // Both buttons the excerpt click disabled are enabled again.
        mLLExcerpt.setEnabled(true);
        mLLPraise.setEnabled(true);
    }

    @Override
    public void showFetchDetailResult(NoteVo noteVo) {
        // The editor regains focus for an own note on every fetch result, before the branch below.
        if (mViewModel.isMyNote()) {
            letEditTextGetFocus(mEtNote);
        }

        // After a save, doFinish lets a failed refetch (null) still post the event and close,
        // because the save itself succeeded.
        if (noteVo != null || doFinish) {
            if (noteVo != null) {
                mViewModel.setData(noteVo);
            }

            // The event type is the reported-four-times type when isMyNoteAndReportedMoreThanFour
            // is true, otherwise an edit.
            EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE",
                    new NoteEvent().setNote(mViewModel.getData())
                            .setType(mViewModel.isMyNoteAndReportedMoreThanFour() ? "ele_note_cmp.my_note_reported_4_times" : "ele_note_cmp.edit_note"));

            if (doFinish) {
                // The save-success toast appears only here, after the refetch, then the IME is
                // hidden and the activity finished.
                Toast.makeText(getContext(), getResources().getString(R.string.ele_note_save_success), Toast.LENGTH_LONG).show();
                if (getActivity() != null) {
                    AndroidUtil.hideIME(getActivity(), true);
                    getActivity().finish();
                }
            } else {
                // A plain load starts the open box from the loaded note (the binding sets its
                // text), as initViews does for a note from the list, and refreshes the header and
                // bindings. It does not close the screen.
                mCbNoteOpen.setChecked(mViewModel.getData().getOpen());
                initHeader();
                mViewModel.notifyPropertyChanged();
            }
        } else {
            // Reached only when the fetch returned nothing and no save is pending.
            Toast.makeText(getContext(), getResources().getString(R.string.ele_note_fetch_note_detail_failure), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showNetError() {
        // Network errors from any presenter request share this single toast.
        CommonUtil.toastNetError(getContext());
    }

    @Override
    public void showPraiseResult(boolean success) {
        if (success) {
            // On success the praised flag is set and the count updated before the event is posted;
            // failure only toasts.
            mViewModel.setIPraisedAndUpdateNum(true);
            EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE",
                    new NoteEvent().setNote(mViewModel.getData()).setType("ele_note_cmp.edit_note"));
        } else {
            Toast.makeText(getContext(), R.string.ele_note_praise_failure, Toast.LENGTH_LONG).show();
        }

        // Runs on both outcomes so praising can be tried again.
        mLLPraise.setEnabled(true);
        mTvPraiseForEdit.setEnabled(true);
    }

    @Override
    public void showReportResult(boolean success) {
        //设置当前note
        mViewModel.getData().setiReported(success);

        //改变界面Report的UI
        initHeader();

        //发送report事件
        if (!success) {
            Toast.makeText(getContext(), R.string.ele_note_report_failure, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getContext(), R.string.ele_note_report_success, Toast.LENGTH_LONG).show();
            EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE",
                    new NoteEvent().setNote(mViewModel.getData()).setType("ele_note_cmp.del_note"));
        }
    }

}
