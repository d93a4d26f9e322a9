/*
 * Builds the test page in code, as a vertical column holding two text fields and three buttons.
 * Each button reads the fields only when it is clicked, so edits made after creation are used. The
 * button builds a config and launches the matching screen. Prepare and history take only the exam
 * id; result takes both the exam id and the sitting id.
 */
package com.nd.ele.android.exp.period.vp.sample;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nd.ele.android.exp.core.base.BaseCoreCompatActivity;
import com.nd.ele.android.exp.period.R;
import com.nd.ele.android.exp.period.vp.history.PeriodHistoryActivity;
import com.nd.ele.android.exp.period.vp.history.PeriodHistoryConfig;
import com.nd.ele.android.exp.period.vp.prepare.PeriodPrepareActivity;
import com.nd.ele.android.exp.period.vp.prepare.PeriodPrepareConfig;
import com.nd.ele.android.exp.period.vp.result.PeriodResultActivity;
import com.nd.ele.android.exp.period.vp.result.PeriodResultConfig;

/**
 * The periodic exam's test page (page sample_period_test): a periodic exam id and a sitting id,
 * and buttons that open the exam's prepare, history and result screens.
 */
public class PeriodSampleTestActivity extends BaseCoreCompatActivity {

    private EditText mEtExamId;
    private EditText mEtSessionId;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // No layout resource is used; views are appended in call order, so the fields appear above
        // the buttons.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Each field gets a fixed id, which lets Android save and restore its typed text when the
        // activity is recreated.
        mEtExamId = addField(root, R.id.et_exam_id, R.string.ele_exp_ped_sample_exam_id);
        mEtSessionId = addField(root, R.id.et_session_id, R.string.ele_exp_ped_sample_session_id);
        addButton(root, R.id.btn_go_period_prepare, R.string.ele_exp_ped_sample_prepare, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field reaches the builder as an empty string, not null.
                PeriodPrepareActivity.launch(v.getContext(),
                        new PeriodPrepareConfig.Builder().setExamId(text(mEtExamId)).build());
            }
        });
        addButton(root, R.id.btn_go_period_history, R.string.ele_exp_ped_history_score, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // History needs only the exam id; the sitting field is ignored here.
                PeriodHistoryActivity.launch(v.getContext(),
                        new PeriodHistoryConfig.Builder().setExamId(text(mEtExamId)).build());
            }
        });
        addButton(root, R.id.btn_go_period_result, R.string.ele_exp_ped_sample_result, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result screen needs the sitting as well as the exam, so both fields are
                // read.
                PeriodResultActivity.launch(v.getContext(), new PeriodResultConfig.Builder()
                        .setExamId(text(mEtExamId)).setSessionId(text(mEtSessionId)).build());
            }
        });
        setContentView(root);
    }

    /**
     * Sets the id and hint, appends the field to the column, and returns it so the caller can keep
     * a reference for reading at click time.
     */
    private EditText addField(LinearLayout root, int id, int hint) {
        EditText field = new EditText(this);
        field.setId(id);
        field.setHint(hint);
        root.addView(field);
        return field;
    }

    private void addButton(LinearLayout root, int id, int text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(listener);
        root.addView(button);
    }

    /**
     * Surrounding whitespace is removed, e.g. " 42 " becomes "42".
     */
    private static String text(EditText field) {
        return field.getText().toString().trim();
    }
}
