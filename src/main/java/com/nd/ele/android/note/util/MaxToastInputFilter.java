/*
 * An Android length filter that also shows a toast whenever it shortens or rejects typed or pasted
 * text.
 */
package com.nd.ele.android.note.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.nd.ele.android.note.R;

/** Keeps a text to at most max characters and says so when input is cut. */
public class MaxToastInputFilter extends InputFilter.LengthFilter {
    private final Context mContext;
    private final int mMax;

    public MaxToastInputFilter(Context context, int max) {
        super(max);
        mContext = context;
        mMax = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // LengthFilter returns null when the edit fits unchanged, and otherwise the part that
        // fits. With max 5 and "abcd" in the field, typing "xy" keeps "x" and shows the toast.
        CharSequence result = super.filter(source, start, end, dest, dstart, dend);
        // A null context still limits the length but shows no message.
        if (result != null && mContext != null) {
            Toast.makeText(mContext, mContext.getString(R.string.ele_note_max_length, mMax), Toast.LENGTH_SHORT).show();
        }
        return result;
    }
}
