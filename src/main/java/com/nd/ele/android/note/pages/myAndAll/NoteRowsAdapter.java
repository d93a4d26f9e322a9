/*
 * Backs the note list with its own copy of the notes and the event prefix of the current tab;
 * setNotes replaces both at once and redraws. Rows are reused from convertView, so getView resets
 * each view a previous note may have filled, including the biz-view container, before drawing.
 */
package com.nd.ele.android.note.pages.myAndAll;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of notes: author, where it was written (the module of its biz view draws that, asked by the
 * event prefix + biz view), text and praises.
 */
public class NoteRowsAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * A private copy that setNotes clears and refills, so later changes to the caller's list do
     * not show.
     */
    private final List<NoteVo> mNotes = new ArrayList<NoteVo>();
    private String mEventPrefix;

    public NoteRowsAdapter(Context context) {
        mContext = context;
    }

    public void setNotes(List<NoteVo> notes, String eventPrefix) {
        mNotes.clear();
        if (notes != null) {
            mNotes.addAll(notes);
        }
        mEventPrefix = eventPrefix;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mNotes.size();
    }

    @Override
    public NoteVo getItem(int position) {
        return mNotes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, not note ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.ele_note_list_item, parent, false);
        NoteVo note = getItem(position);
        ((TextView) row.findViewById(R.id.tv_item_user)).setText(note.getUserName()
                + (note.getCreateTime() == null ? "" : "  " + CommonUtil.parseDate(note.getCreateTime())));
        ((TextView) row.findViewById(R.id.tv_item_content)).setText(note.getContent());
        ((TextView) row.findViewById(R.id.tv_item_praise)).setText(mContext.getString(R.string.ele_note_praise_num, note.getPraiseCount()));
        ViewGroup bizView = (ViewGroup) row.findViewById(R.id.fl_item_biz_view);
        // A reused row may still hold another note's biz view and click handler, so the container
        // is emptied and made unclickable first.
        bizView.removeAllViews();
        bizView.setOnClickListener(null);
        bizView.setClickable(false);
        // Without a prefix or a biz view, the container stays empty.
        if (mEventPrefix != null && note.getBizView() != null) {
            CommonUtil.triggerEvent(mContext, mEventPrefix + note.getBizView(), bizView, note.getBizData());
        }
        return row;
    }
}
