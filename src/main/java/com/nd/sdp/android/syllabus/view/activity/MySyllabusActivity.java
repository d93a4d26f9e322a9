/*
 * Main timetable screen: shows one week of courses beneath a week spinner, opens settings from the
 * menu and course details on a course tap, and reports entry, settings clicks, week picks and
 * course taps to StatisticHelper. Loading runs through SyllabusPresenter in two steps:
 * onDataLoaded gets a SyllabusMarge with settings, hands it back to presenter.loadSyllabus and
 * stores the display settings, while onDataReady gets the week to draw. The first week shown comes
 * from a reminder's remindSearchIndex extra or, when the presenter's current week is -1, from the
 * server's current week. loadData reads prefs and initToolbar the views assigned in setListeners,
 * and onCreate uses the presenter right after super.onCreate, so those hooks must already have run
 * in that order.
 */
package com.nd.sdp.android.syllabus.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.nd.sdp.android.syllabus.R;
import com.nd.sdp.android.syllabus.model.entity.SimpleCourse;
import com.nd.sdp.android.syllabus.model.entity.SimpleWeek;
import com.nd.sdp.android.syllabus.model.entity.SyllabusMarge;
import com.nd.sdp.android.syllabus.model.entity.SyllabusSet;
import com.nd.sdp.android.syllabus.presenter.SyllabusPresenter;
import com.nd.sdp.android.syllabus.util.StatisticHelper;
import com.nd.sdp.android.syllabus.view.DetailDataView;
import com.nd.sdp.android.syllabus.view.widget.LiteSyllabusView;
import com.nd.sdp.android.syllabus.view.widget.NiceSpinner;
import com.nd.sdp.android.syllabus.view.widget.OnCourseViewClickListener;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MySyllabusActivity extends LoadStateActivity implements DetailDataView {

    private NiceSpinner weekSpinner;
    private LiteSyllabusView syllabusView;
    private SyllabusPresenter presenter;
    /**
     * Weeks backing the spinner; null or empty means nothing is loaded, which makes onResume
     * fetch, and onError resets it to null.
     */
    List<SimpleWeek> weeks;
    private Toolbar toolbar;
    private SharedPreferencesUtil prefs;
    /**
     * 1-based week from a reminder to select once; -1 means none. It is cleared after it is
     * applied or when the user picks a week.
     */
    private int remindSearchIndex;
    private int remindCurrentIndex;
    private String currentWeekText;
    /**
     * Display settings used by showSyllabus; they keep these defaults until applySyllabusSet
     * copies the server values.
     */
    int weekDisplayType = 0;
    int lessonNum = 0;
    String serverTime = "";

    public MySyllabusActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Turns a 1-based week index into a 0-based spinner position capped at the last item. With 20
     * weeks, index 5 gives 4 and 25 gives 19; an index of 0 gives -1.
     */
    private int computeSelectedWeekIndex(int size, int remindSearchIndex) {
        if (size <= remindSearchIndex) {
            return size - 1;
        }
        return remindSearchIndex - 1;
    }

    /**
     * Each getter has its own try, so one that throws leaves that field at its previous value
     * without blocking the other.
     */
    private void applySyllabusSet(SyllabusSet syllabusSet) {
        serverTime = syllabusSet.getServerTime();
        try {
            weekDisplayType = syllabusSet.getWeekDisplayType();
        } catch (Exception e) {
            Log.d("MySyllabusActivity", "get weekdisplayType   error");
        }

        try {
            lessonNum = syllabusSet.getLessonNum();
        } catch (Exception e) {
            Log.d("MySyllabusActivity", "get lessonNum   error");
        }

        // Zero or negative counts, including an initial 0 left by a failed getter, are replaced by
        // 11.
        if (lessonNum < 1) {
            lessonNum = 11;
        }
    }

    /**
     * Without the extra, remindSearchIndex is -1, and passing that as the presenter's current week
     * makes showSyllabus pick the server's current week. fromSecond decides whether the up arrow
     * is shown.
     */
    private void parseIntentExtras() {
        Intent intent = getIntent();
        remindSearchIndex = intent.getIntExtra("remindSearchIndex", -1);
        remindCurrentIndex = intent.getIntExtra("remindCurrentIndex", 1);
        boolean fromSecond = intent.getBooleanExtra("fromSecond", false);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(fromSecond);
        }
        presenter.setCurrentWeek(remindSearchIndex);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_syllabus_my);
    }

    /**
     * The presenter gets prefs and the localized month and week-range labels; prefs is only
     * assigned in setListeners.
     */
    @Override
    protected void loadData() {
        currentWeekText = getString(R.string.syllabus_current_week);
        String[] months = getResources().getStringArray(R.array.syllabus_months);
        String fromTo = getString(R.string.syllabus_week_fromTo);
        String fromToMonth = getString(R.string.syllabus_week_fromTo_month);
        String fromToDay = getString(R.string.syllabus_week_fromTo_day);
        presenter = new SyllabusPresenter(prefs, months, fromTo, fromToMonth, fromToDay, currentWeekText);
        presenter.setView(this);
    }

    @Override
    protected void initToolbar() {
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                StatisticHelper.INSTANCE.sendCustomEvent(getApplicationContext(), StatisticHelper.EVENT_SOCIAL_ND_KCB_MAINPAGE_SETTING_CLICKED);
                Intent intent = new Intent(MySyllabusActivity.this, SyllabusSetActivity.class);
                startActivity(intent);

                return true;
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        syllabusView.setOnCourseViewClickListener(new OnCourseViewClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCourseCellClick(int row, int col) {
                // nothing.
            }

            @Override
            public void onCourseClick(SimpleCourse course) {
                // Taps that carry no course are ignored, with no event or navigation.
                if (course == null) return;

                Map<String, Object> params = new HashMap<String, Object>();
                params.put("course_name", course.getName());
                StatisticHelper.INSTANCE.sendCustomEvent(getApplicationContext(), StatisticHelper.EVENT_SOCIAL_ND_KCB_MAINPAGE_COURSE_SELECTED,params);

                String planId = course.getPlanId();
                Intent intent = new Intent(MySyllabusActivity.this, SyllabusDetailActivity.class);
                intent.putExtra("planId", planId);
                startActivity(intent);
            }
        });
        weekSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                StatisticHelper.INSTANCE.sendCustomEvent(getApplicationContext(), StatisticHelper.EVENT_SOCIAL_ND_KCB_MAINPAGE_WEEK_SELECTED);
                int currentWeekIndex = weeks.get(position).getWeekIndex();
                // Dropping the pending reminder index stops showSyllabus from moving the spinner
                // away from the user's pick; the picked week's own index then becomes the
                // presenter's current week.
                remindSearchIndex = -1;
                presenter.setCurrentWeek(currentWeekIndex);
                presenter.loadMarge();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        retryButton.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                presenter.fetchSyllabusSet();
            }
        });
    }

    @Override
    protected void setListeners() {
        // Besides the title, this assigns the toolbar, spinner, grid and prefs that initToolbar
        // and loadData depend on.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.syllabus_name);
        }
        weekSpinner = (NiceSpinner) findViewById(R.id.syllabus_week_sp);
        syllabusView = (LiteSyllabusView) findViewById(R.id.syllabus_listView);
        syllabusView.hideWeekendColumn(false);
        prefs = new SharedPreferencesUtil(this, "sdp_syllabus");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        StatisticHelper.INSTANCE.sendCustomEvent(getApplicationContext(), StatisticHelper.EVENT_SOCIAL_ND_KCB_MAINPAGE_ENTER);
        parseIntentExtras();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.syllabus_main, menu);
        return true;
    }


    /**
     * The spinner is set in two cases: when the presenter's current week is -1, the list is
     * replaced and the server's current week is selected; when a reminder index is pending, that
     * week is selected once, reusing the held list if there is one, and the index is cleared.
     * Otherwise the spinner keeps the user's choice. A response without a week shows the empty
     * view.
     */
    public void showSyllabus(SyllabusMarge syllabusMarge) {
        if (syllabusMarge.getWeek() != null) {
            showView(contentView);
            int size = 0;
            //如果是默认展示,则按服务器返回的当前周选择
            weekSpinner.setVisibility(View.VISIBLE);
            if (presenter.getCurrentWeek() == -1) {
                weeks = syllabusMarge.getWeeks();
                size = weeks.size();
                // Example: with 18 weeks, server week 7 selects position 6 and server week 30
                // selects the last position, 17.
                int currentWeek = Integer.valueOf(syllabusMarge.getWeek().getWeekNo());
                int selectedIndex = computeSelectedWeekIndex(size, currentWeek);
                weekSpinner.setSelectedIndex(selectedIndex);
                weekSpinner.setWeeks(weeks);
            } else {
                if (remindSearchIndex > 0) {
                    int selectedIndex = 0;
                        //来自于提醒，只改变一次,非首次获取数据
                    if (weeks == null || weeks.size() == 0) {
                        weeks = syllabusMarge.getWeeks();
                    }

                    if (weeks != null) {
                        size = weeks.size();
                        selectedIndex = computeSelectedWeekIndex(size, remindSearchIndex);
                        weekSpinner.setSelectedIndex(selectedIndex);
                        weekSpinner.setWeeks(weeks);
                        remindSearchIndex = -1;
                    }
                }
            }

            // The grid is redrawn in every case with the display settings stored at this point.
            syllabusView.setWeek(syllabusMarge.getWeek());
            syllabusView.show(weekDisplayType, lessonNum, serverTime);
        } else {
            showView(emptyView);
        }
    }

    /**
     * Results without settings are ignored; otherwise the presenter is asked to load the week and
     * the display settings are stored.
     */
    public void onSyllabusLoaded(SyllabusMarge syllabusMarge) {
        if (syllabusMarge.getSyllabusSet() != null) {
            presenter.loadSyllabus(syllabusMarge);
            applySyllabusSet(syllabusMarge.getSyllabusSet());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no signed-in user, the screen goes to the login page instead of loading.
        if (UCManager.getInstance().getCurrentUser() == null) {
            AppFactory.instance().goPage(this, "cmp://com.nd.sdp.uc_component/login");
        } else {

            // Fetches only when no weeks are held or a reminder index is pending, so returning
            // from the detail or settings screen with data shown does not refetch.
            if (weeks == null || weeks.size() == 0) {
                presenter.fetchSyllabusSet();
            } else {
                if (remindSearchIndex > 0) {
                    presenter.fetchSyllabusSet();
                }
            }

        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        presenter.release();
    }

    @Override
    public void onDataLoaded(Object object) {
        onSyllabusLoaded((SyllabusMarge) object);
    }

    @Override
    public void onDataReady(Object object) {
        showSyllabus((SyllabusMarge) object);
    }

    /**
     * Hides the spinner and drops the week list so the next onResume fetches from scratch.
     */
    @Override
    public void onError(Throwable e) {
        weekSpinner.setVisibility(View.GONE);
        weeks = null;
        super.showError(e, "syllabus");
    }

    /**
     * Hiding only removes the loading view; showSyllabus picks the content or empty view.
     */
    @Override
    public void showLoading(boolean active) {
        if (active) {
            showView(loadingView);
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Handles a reminder arriving while this activity is reused: setIntent keeps getIntent
     * current, and the stored index makes the following onResume fetch again when it is above 0.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        remindSearchIndex = getIntent().getIntExtra("remindSearchIndex", -1);
        remindCurrentIndex = getIntent().getIntExtra("remindCurrentIndex", 1);
        presenter.setCurrentWeek(remindSearchIndex);
    }
}
