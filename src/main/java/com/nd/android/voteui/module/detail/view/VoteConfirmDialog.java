/*
 * Confirmation dialog that lists item names under a title, with positive and negative buttons.
 * show(int, List) loads the names into VoteDialogItemAdapter and displays the dialog. A tap on
 * either button runs its optional listener and then dismisses; a tap on the container dismisses
 * without a callback.
 */
package com.nd.android.voteui.module.detail.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.voteui.R;

import java.util.ArrayList;
import java.util.List;

public class VoteConfirmDialog extends Dialog implements View.OnClickListener{

    public interface onNegativeBtnClickListener {
        void onNegativeClick();
    }

    public interface OnPositiveBtnClickListener {
        void onPositiveClick();
    }

    private View mDialogContainer;
    private TextView mTitleTv;
    private ListView mItemsLv;
    private TextView mPositiveTv;
    private TextView mNegativeTv;
    private VoteDialogItemAdapter mAdapter;
    private ArrayList<String> mVoteItemNames = new ArrayList<String>();
    private OnPositiveBtnClickListener mOnPositiveClick;

    private Context mContext;
    public VoteConfirmDialog(Context context) {
        this(context, R.style.VoteFullDialogStyle);
    }

    private VoteConfirmDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        // Views are inflated and wired here, so the dialog is usable right after construction.
        initViews(context);
    }

    private String getDoVoteDialogTitleText() {
        // The title is the fixed confirm string; the builder adds nothing beyond it.
        StringBuilder builder = new StringBuilder(mContext.getString(R.string.vote_selected_confirm));
        return builder.toString();
    }

    private void initListeners() {
        // The title is registered too, but onClick has no branch for it, so tapping it does
        // nothing.
        mTitleTv.setOnClickListener(this);
        mPositiveTv.setOnClickListener(this);
        mNegativeTv.setOnClickListener(this);
        mDialogContainer.setOnClickListener(this);
    }

    private onNegativeBtnClickListener onNegativeBtnClickListener;

    private void initViews(Context context) {
        View contentView = View.inflate(context, R.layout.vote_layout_do_vote_dialog, null);
        mDialogContainer = contentView.findViewById(R.id.ll_dialog_container);
        mTitleTv = (TextView) contentView.findViewById(R.id.tv_dialog_title);
        mItemsLv = (ListView) contentView.findViewById(R.id.lv_items_name);
        mPositiveTv = (TextView) contentView.findViewById(R.id.tv_positive);
        mNegativeTv = (TextView) contentView.findViewById(R.id.tv_negative);

        setContentView(contentView);
        // Listeners are attached after every findViewById, since initListeners dereferences each
        // view field.
        initListeners();

        mAdapter = new VoteDialogItemAdapter();
        mItemsLv.setAdapter(mAdapter);
    }

    public onNegativeBtnClickListener getOnNegativeBtnClickListener() {
        return onNegativeBtnClickListener;
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity. Each listener runs before dismiss, so it is called while
        // the dialog is still showing.
        if (v == mPositiveTv) {
            if (mOnPositiveClick != null) {
                mOnPositiveClick.onPositiveClick();
            }
            dismiss();
        } else if (v == mNegativeTv) {
            if (onNegativeBtnClickListener != null) {
                onNegativeBtnClickListener.onNegativeClick();
            }
            dismiss();
        } else if (v == mDialogContainer) {
            dismiss();
        }
    }

    public void setOnNegativeBtnClickListener(onNegativeBtnClickListener listener) {
        this.onNegativeBtnClickListener = listener;
    }

    public void setOnPositiveClickListener(OnPositiveBtnClickListener listener) {
        mOnPositiveClick = listener;
    }

    /**
     * Null names show the dialog again with the previous list and title. Otherwise mVoteItemNames
     * and the adapter each receive a separate list holding the names.
     */
    public void show(int voteCount, List<String> names) {
        // 生成新数据
        if (names != null) {
            mVoteItemNames.clear();
            mVoteItemNames.addAll(names);
            mTitleTv.setText(getDoVoteDialogTitleText());
            mAdapter.setDatas(new ArrayList<>(names));
        }
        show();
    }
}
