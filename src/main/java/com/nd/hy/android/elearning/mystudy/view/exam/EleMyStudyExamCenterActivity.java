/*
 * Hosts the exam list fragment in a container layout, under the exam center title.
 */
package com.nd.hy.android.elearning.mystudy.view.exam;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nd.hy.android.elearning.mystudy.R;

/** The my-study exam center: the user's exams; a tap opens the exam. */
public class EleMyStudyExamCenterActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ele_my_func_exam);
        setContentView(R.layout.ele_mystudy_activity_container);
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_mystudy_container, new EleMyStudyExamListFragment()).commit();
        }
    }
}
