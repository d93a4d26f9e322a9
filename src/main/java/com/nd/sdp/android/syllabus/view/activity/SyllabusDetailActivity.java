/*
 * Course detail screen: reads a planId extra, has CourseDetailPresenter load the course, and fills
 * the text views and teacher avatar from the CourseDetail it returns. Numeric type, week and
 * frequency codes become labels from string arrays read in onCreate, through a clamped index with
 * the bare number as fallback. Loading, empty and error states go through the base class's
 * showView and showError.
 */
package com.nd.sdp.android.syllabus.view.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.sdp.android.syllabus.R;
import com.nd.sdp.android.syllabus.model.entity.CourseDetail;
import com.nd.sdp.android.syllabus.presenter.CourseDetailPresenter;
import com.nd.sdp.android.syllabus.view.LoadingDataView;
import com.nd.sdp.android.syllabus.view.widget.CircleImageView;
import com.nd.sdp.imapp.fix.Hack;
import com.squareup.picasso.Picasso;

public class SyllabusDetailActivity extends LoadStateActivity implements LoadingDataView{
    private TextView teacherView;
    private TextView lessonNameView;
    private TextView classView;
    private TextView weekTimeView;
    private TextView creditView;
    private TextView lessonTypeView;
    private TextView periodsView;
    private TextView addressView;
    private TextView weekView;
    private TextView sectionView;
    private TextView frequencyView;
    private CircleImageView teacherAvatar;
    private CourseDetailPresenter presenter;

    /**
     * Label arrays for the type, frequency and week codes, indexed by showCourseDetail.
     */
    private String[] lessonTypes;
    private String[] frequencyLabels;
    private String[] weekLabels;

    public SyllabusDetailActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_syllabus_detail);
    }

    /**
     * An empty or missing planId only shows a toast, so presenter stays null and no data call
     * follows.
     */
    @Override
    protected void loadData() {
        String planId = getIntent().getStringExtra("planId");
        if (TextUtils.isEmpty(planId)) {
            Toast.makeText(this, R.string.syllabus_detail_error_noid, Toast.LENGTH_SHORT).show();
        } else {
            presenter = new CourseDetailPresenter(planId);
            presenter.setView(this);
            presenter.load();
        }
    }

    @Override
    protected void initToolbar() {
        // nothing.
    }

    @Override
    protected void setListeners() {
        // contentView comes from the base class; assigning it here points showView(contentView) at
        // the detail container.
        contentView = (LinearLayout) findViewById(R.id.syllabus_detail_content_llyt);
        teacherView = (TextView) findViewById(R.id.syllabus_detail_teacher_tv);
        lessonNameView = (TextView) findViewById(R.id.syllabus_detail_lessonName_tv);
        classView = (TextView) findViewById(R.id.syllabus_detail_class_tv);
        weekTimeView = (TextView) findViewById(R.id.syllabus_detail_weekTime_tv);
        creditView = (TextView) findViewById(R.id.syllabus_detail_credit_tv);
        lessonTypeView = (TextView) findViewById(R.id.syllabus_detail_lessonType_tv);
        periodsView = (TextView) findViewById(R.id.syllabus_detail_periods_tv);
        addressView = (TextView) findViewById(R.id.syllabus_detail_address_tv);
        teacherAvatar = (CircleImageView) findViewById(R.id.syllabus_detail_teacher_iv);
        weekView = (TextView) findViewById(R.id.syllabus_detail_week_tv);
        sectionView = (TextView) findViewById(R.id.syllabus_detail_section_tv);
        frequencyView = (TextView) findViewById(R.id.syllabus_detail_frequency_tv);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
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
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.syllabus_detail);
            // The up arrow is shown, and the navigation listener above finishes the screen.
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        retryButton.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                // Retry reloads the same planId.
                presenter.load();
            }
        });



    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lessonTypes = getResources().getStringArray(R.array.syllabus_types);
        frequencyLabels = getResources().getStringArray(R.array.syllabus_frequency);
        weekLabels = getResources().getStringArray(R.array.syllabus_weeks);
    }

    /**
     * Clamps an index into 0..arrayLength. With length 4, -1 gives 0, 2 gives 2 and 7 gives 4; an
     * index of arrayLength has no label, so the catch around each lookup then shows the number.
     */
    private int filterArrayIndex(int actualIndex, int arrayLength) {
        if (actualIndex < 0) {
            return 0;
        } else if (actualIndex > arrayLength) {
            return arrayLength;
        }
        return actualIndex;
    }

    public void showCourseDetail(CourseDetail data) {
        if (data != null) {
            showView(contentView);
            // Text fields are set straight from the getters, with no null or empty checks.
            teacherView.setText(data.getTeacherName());//teacherName
            lessonNameView.setText(data.getName());//courseName
            classView.setText(data.getOrgName());//orgName
            weekTimeView.setText(data.getWeeks());//weeks
            // Appending "" makes the number text; an int passed to setText would be taken as a
            // resource id.
            creditView.setText(data.getTotalScore() + "");//totalScore
            // type is 1-based: type 1 selects lessonTypes[0].
            int typeIndex = filterArrayIndex(data.getType() - 1, lessonTypes.length);//type
            try {
                lessonTypeView.setText(lessonTypes[typeIndex]);
            } catch (Exception e) {
                lessonTypeView.setText(typeIndex + "");
            }

            periodsView.setText(data.getTotalHour() + "");//totalHour
            addressView.setText(data.getAddress());//address
            // week is 1-based too: week 1 selects weekLabels[0].
            int weekIndex = filterArrayIndex(data.getWeek() - 1, weekLabels.length);//week
            try {
                weekView.setText(weekLabels[weekIndex]);
            } catch (Exception e) {
                weekView.setText(weekIndex + "");
            }
            sectionView.setText(data.getLessons());//lessons
            // weekDistribute is shifted up instead: 0 selects frequencyLabels[1] and -1 the first
            // label.
            int freIndex = filterArrayIndex(data.getWeekDistribute() + 1, frequencyLabels.length);//weekDistribute
            try {
                frequencyView.setText(frequencyLabels[freIndex]);
            } catch (Exception e) {
                frequencyView.setText(freIndex + "");
            }

            String urlAvart = data.getTeacherImg();//teacherImg
            // A blank URL shows the default picture directly; otherwise Picasso loads the trimmed
            // URL and shows the same default on error.
            if (TextUtils.isEmpty(urlAvart)) {
                teacherAvatar.setImageDrawable(getResources().getDrawable(R.drawable.syllabus_default));
            } else {
                Picasso.with(this).load(urlAvart.trim()).error(R.drawable.syllabus_default).into(teacherAvatar);
            }

        } else {
            showView(emptyView);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the no-planId case, where no presenter was created.
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void onDataLoaded(Object data) {
        showCourseDetail((CourseDetail) data);
    }

    @Override
    public void onError(Throwable e) {
        super.showError(e, "syllabus");
    }

    @Override
    public void showLoading(boolean active) {
        // Hiding only removes the loading view; showCourseDetail picks the content or empty view.
        if (active) {
            showView(loadingView);
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }
}
