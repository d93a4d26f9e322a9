/*
 * Hosts the my-study fragment, created with newInstance(true), in a container layout.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nd.hy.android.elearning.mystudy.R;

/** The my-study page (cmp://com.nd.sdp.component.ele-my-study/mystudy): the my-study fragment with its title bar. */
public class EleStudyMineActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ele_mystudy_activity_container);
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_mystudy_container, EleStudyMineFragment.newInstance(true)).commit();
        }
    }
}
