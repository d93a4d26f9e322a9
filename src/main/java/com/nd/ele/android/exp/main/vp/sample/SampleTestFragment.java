/*
 * Builds a manual test screen whose buttons each start one flow of the module: PK preparation,
 * answering, challenge and records with fixed ids, restoring two canned answer JSON strings,
 * opening the static-holder sample screen, and animating a progress bar. All wiring happens once
 * in afterCreate, after super.afterCreate has run. The only state kept across clicks is mProgress,
 * which the progress button reads and updates.
 */
package com.nd.ele.android.exp.main.vp.sample;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.ele.android.exp.core.data.manager.ExpAnswerRestoreManager;
import com.nd.ele.android.exp.core.player.widget.RollProgressBar;
import com.nd.ele.android.exp.main.R;
import com.nd.ele.android.exp.main.base.BaseFragment;
import com.nd.ele.android.exp.main.common.helper.ExpMainGoPageHelper;
import com.nd.ele.android.exp.main.vp.prepare.PkPrepareActivity;
import com.nd.ele.android.exp.main.vp.records.RecordsActivity;
import com.nd.ele.android.exp.main.vp.sample.leak.StaticLeakActivity;

@SuppressLint("InflateParams")
public class SampleTestFragment extends BaseFragment {

    public static final String TAG = "SampleTestFragment";
    /**
     * Fixed PK id shared by the preparation, answer and challenge buttons.
     */
    public static final String PK_ID = "218a107f-5ff4-464f-a40a-90b7c8549e5e";
    /**
     * Progress shown by the defender bar; it starts at 0 and persists between clicks for the life
     * of this fragment.
     */
    private int mProgress;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_sample_fragment_test;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Runs the base setup before any view lookup below.
        super.afterCreate(savedInstanceState);

        findView(R.id.btn_go_pk_prepare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PkPrepareActivity.launch(getActivity(), PK_ID);
            }
        });

        findView(R.id.btn_go_pk_answer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExpMainGoPageHelper.goPagePkAnswer(getContext(),PK_ID);
            }
        });

        findView(R.id.btn_go_pk_challenge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExpMainGoPageHelper.goPagePkChallenge(getContext(),PK_ID,"845745");
            }
        });

        findView(R.id.btn_go_pk_records).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records are opened with their own fixed id, separate from PK_ID.
                RecordsActivity.launch(getActivity(), "52953074-d661-4e4b-8803-147557c44f19");
            }
        });

        findView(R.id.btn_go_qti_answer_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // First restore uses three responses, each marked FAILED with value A.
                String result = "{\"RESPONSE_1-1\":{\"state\":\"FAILED\",\"value\":[\"A\"]},\"RESPONSE_2-1\":{\"state\":\"FAILED\",\"value\":[\"A\"]},\"RESPONSE_3-1\":{\"state\":\"FAILED\",\"value\":[\"A\"]}}";
                ExpAnswerRestoreManager.restoreUserAnswerBodySubs(result);
                // The second restore runs right after the first and carries only RESPONSE_1-1, now
                // marked PASSED, so the pair exercises one restore following another; how they
                // combine is decided by ExpAnswerRestoreManager.
                result="{\"RESPONSE_1-1\":{\"state\":\"PASSED\",\"value\":[\"A\"]}}";
                ExpAnswerRestoreManager.restoreUserAnswerBodySubs(result);
            }
        });

        findView(R.id.btn_go_leak).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(), StaticLeakActivity.class);
                startActivity(intent);
            }
        });

        // Bars are looked up once and captured as final locals so the click listener below can
        // reach them.
        final RollProgressBar mChallengerProgressBar=(RollProgressBar) findView(R.id.sb_challenger);
        final RollProgressBar mDefenderProgressBar=(RollProgressBar) findView(R.id.sb_defender);

        findView(R.id.btn_update_progress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps by 10 and resets on reaching 100, so clicks cycle 10, 20, … 90, then 0;
                // the value 100 is never passed on.
                mProgress += 10;
                if (mProgress >= 100) {
                    mProgress = 0;
                }
                // The new value goes to the defender bar with 500 as the second argument of the
                // animated update.
                mDefenderProgressBar.setProgressAnim(mProgress,500);
            }
        });

    }
}
