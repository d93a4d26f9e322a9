/*
 * Builds its whole layout in code: two arrow buttons around a month title, then a ViewPager over
 * three reused seven-column GridViews. Page positions count months from THIS_MONTH, and every page
 * change, from a swipe or an arrow, runs showMonth. showMonth recomputes the month, rewrites the
 * title and refills the grid that position maps to. That grid's click listener keeps the month's
 * Calendar, so a tapped day is formatted with the year and month it was drawn for.
 */
package com.nd.sdp.android.module.bbm.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.sdp.android.module.bbm.adapter.CalendarViewAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Date picker popup: one month a page (the pages of a CalendarViewAdapter, "<" and ">" or a swipe
 * go to the month before or after, starting at this month); a tapped day is handed to the
 * listener as yyyy-MM-dd and the popup closes.
 */
public class CalendarPopupWindow extends PopupWindow {
    public interface LimitDateListener {
        /**
         * Called from the grid's click on the UI thread, after dismiss().
         */
        void writeSelectedDate(String selectedDate);
    }

    /** The page of this month; page p shows the month p - THIS_MONTH months away. */
    private static final int THIS_MONTH = Integer.MAX_VALUE / 2;

    private final Activity activity;
    private final LimitDateListener listener;
    /**
     * Three grids serve all pages: position % 3 picks one, so THIS_MONTH (1073741823, divisible by
     * 3) uses grids[0], the next month grids[1] and the previous month grids[2].
     */
    private final GridView[] grids = new GridView[3];
    private final TextView title;
    private final ViewPager pager;

    public CalendarPopupWindow(Activity activity, LimitDateListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout header = new LinearLayout(activity);
        Button previous = new Button(activity);
        previous.setText("<");
        title = new TextView(activity);
        title.setGravity(android.view.Gravity.CENTER);
        Button next = new Button(activity);
        next.setText(">");
        header.addView(previous);
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        header.addView(next);
        root.addView(header);
        for (int i = 0; i < grids.length; i++) {
            grids[i] = new GridView(activity);
            grids[i].setNumColumns(7);
        }
        pager = new ViewPager(activity);
        pager.setAdapter(new CalendarViewAdapter<GridView>(grids));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showMonth(position);
            }
        });
        // 300 dp in pixels, for example 900 px at density 3.0.
        int height = (int) (300 * activity.getResources().getDisplayMetrics().density);
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(pager.getCurrentItem() - 1);
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        });
        // Starting mid-range leaves about a billion months of pages in each direction without int
        // overflow.
        pager.setCurrentItem(THIS_MONTH);
        // Fills the title and the first grid here as well, so the popup is complete when it is
        // first shown.
        showMonth(THIS_MONTH);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a background drawable, so a tap outside dismisses
        // the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    /** Fills the page's grid with its month's days; the other pages stay empty until shown. */
    private void showMonth(int position) {
        final Calendar month = Calendar.getInstance();
        // Day 1 is set before the months are added, so DAY_OF_WEEK below is that of the target
        // month's first day.
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.add(Calendar.MONTH, position - THIS_MONTH);
        // Locale.US keeps ASCII digits in both the title and the returned date.
        title.setText(String.format(Locale.US, "%04d-%02d", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1));
        List<String> cells = new ArrayList<String>();
        // One blank per weekday before the first, Sunday first: a month starting on Wednesday
        // (DAY_OF_WEEK 4) gets 3 blanks.
        for (int i = Calendar.SUNDAY; i < month.get(Calendar.DAY_OF_WEEK); i++) {
            cells.add("");
        }
        for (int day = 1; day <= month.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            cells.add(String.valueOf(day));
        }
        // The grid for this position may still hold a month three pages away, so all grids are
        // cleared first.
        for (GridView grid : grids) {
            grid.setAdapter(null);
        }
        final GridView grid = grids[position % grids.length];
        grid.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, cells));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                String day = (String) parent.getItemAtPosition(index);
                // Leading blank cells are not days.
                if (day.isEmpty()) {
                    return;
                }
                // Dismisses first, then reports the date from the Calendar captured when this grid
                // was filled.
                dismiss();
                listener.writeSelectedDate(String.format(Locale.US, "%04d-%02d-%02d", month.get(Calendar.YEAR),
                        month.get(Calendar.MONTH) + 1, Integer.parseInt(day)));
            }
        });
    }
}
