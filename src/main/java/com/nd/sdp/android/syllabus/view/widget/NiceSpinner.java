/*
 * Keeps its own copy of the weeks and an index into it; showSelected puts that week's label in the
 * TextView whenever the list or index changes. A click builds a dialog from the same labels, and a
 * choice updates the index, text and listener in that order.
 */
package com.nd.sdp.android.syllabus.view.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nd.sdp.android.syllabus.model.entity.SimpleWeek;

import java.util.ArrayList;
import java.util.List;

/**
 * The week picker: shows the chosen week's name and dates; a tap lists the term's weeks, and
 * choosing one tells the item-selected listener its position.
 */
public class NiceSpinner extends TextView {
    /**
     * setWeeks copies into this list, so later changes to the caller's list are not seen.
     */
    private final List<SimpleWeek> mWeeks = new ArrayList<SimpleWeek>();
    /**
     * Any int is stored, but only an index inside the list changes the text.
     */
    private int mSelectedIndex;
    private AdapterView.OnItemSelectedListener mListener;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showWeeks();
            }
        });
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        mListener = listener;
    }

    /** The week shown (an index into the weeks given to setWeeks). */
    public void setSelectedIndex(int index) {
        mSelectedIndex = index;
        showSelected();
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public void setWeeks(List<SimpleWeek> weeks) {
        mWeeks.clear();
        mWeeks.addAll(weeks);
        showSelected();
    }

    private void showSelected() {
        // Out of range, as before any weeks are set, leaves the text as it was; a later setWeeks
        // shows the stored index.
        if (mSelectedIndex >= 0 && mSelectedIndex < mWeeks.size()) {
            setText(label(mWeeks.get(mSelectedIndex)));
        }
    }

    private static String label(SimpleWeek week) {
        // Two spaces join the name and the date range when there is one.
        return week.getFromTo() == null || week.getFromTo().isEmpty() ? week.getWeekName()
                : week.getWeekName() + "  " + week.getFromTo();
    }

    private void showWeeks() {
        String[] items = new String[mWeeks.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = label(mWeeks.get(i));
        }
        new AlertDialog.Builder(getContext()).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mSelectedIndex = which;
                showSelected();
                if (mListener != null) {
                    // No AdapterView exists, so parent is null and position and id are both the
                    // chosen index; choosing the week already shown still calls this.
                    mListener.onItemSelected(null, NiceSpinner.this, which, which);
                }
            }
        }).show();
    }
}
