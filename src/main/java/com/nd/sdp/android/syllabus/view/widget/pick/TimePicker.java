/*
 * Collects its columns, title, starting positions and listener through setters, then show builds
 * the dialog from them. setPicker must come before show, or the dialog has no lists. On OK the
 * checked rows are read back into mSelected, so a later show starts from the last choice; Cancel
 * leaves them unchanged.
 */
package com.nd.sdp.android.syllabus.view.widget.pick;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker of three columns (a day option, an hour, a minute): a dialog with a list per column
 * and an OK button that reports the chosen positions.
 */
public class TimePicker {

    public interface OnTimeSelectListener {
        /**
         * Each argument is a position within its column, not the text shown there.
         */
        void onTimeSelect(int option1, int option2, int option3);
    }

    private final Activity mActivity;
    /**
     * setPicker always stores three columns, one per slot of mSelected.
     */
    private final List<List<String>> mColumns = new ArrayList<List<String>>();
    private final int[] mSelected = new int[3];
    private String mTitle;
    private OnTimeSelectListener mListener;

    public TimePicker(Activity activity) {
        mActivity = activity;
    }

    public void setPicker(List<String> options1, List<String> options2, List<String> options3) {
        mColumns.clear();
        mColumns.add(options1);
        mColumns.add(options2);
        mColumns.add(options3);
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        mSelected[0] = option1;
        mSelected[1] = option2;
        mSelected[2] = option3;
    }

    /** Whether each column wraps around. The columns here are plain lists, which do not wrap. */
    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        mListener = listener;
    }

    public void show() {
        LinearLayout columns = new LinearLayout(mActivity);
        final ListView[] lists = new ListView[mColumns.size()];
        for (int i = 0; i < lists.length; i++) {
            lists[i] = new ListView(mActivity);
            lists[i].setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            lists[i].setAdapter(new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_single_choice, mColumns.get(i)));
            // setItemChecked marks the starting row and setSelection scrolls it into view.
            lists[i].setItemChecked(mSelected[i], true);
            lists[i].setSelection(mSelected[i]);
            // 600 is a raw pixel height, not scaled by density; weight 1 gives each column equal
            // width.
            columns.addView(lists[i], new LinearLayout.LayoutParams(0, 600, 1));
        }
        new AlertDialog.Builder(mActivity).setTitle(mTitle).setView(columns)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (int i = 0; i < lists.length; i++) {
                            // Reads each column's checked row when OK is pressed, so the rows the
                            // user tapped, not the starting ones, are reported.
                            mSelected[i] = lists[i].getCheckedItemPosition();
                        }
                        if (mListener != null) {
                            // The listener is optional; without one the choice is only kept in
                            // mSelected.
                            mListener.onTimeSelect(mSelected[0], mSelected[1], mSelected[2]);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }
}
