/*
 * Builds a test page in code with a field for the question type and a button. The button opens the
 * wrong-question set for the trimmed text that is in the field when it is clicked.
 */
package com.nd.ele.android.exp.wq.sample;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.base.BaseCoreCompatActivity;
import com.nd.ele.android.exp.wq.wrongset.WqSetActivity;

/** The wrong-question test page (page sample_wq_test): a question type, and a button that opens its set. */
public class WqSampleTestActivity extends BaseCoreCompatActivity {

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // final because the click listener below reads it.
        final EditText etType = new EditText(this);
        etType.setId(R.id.et_wq_type);
        etType.setHint(R.string.ele_exp_wq_sample_type);
        root.addView(etType);
        Button button = new Button(this);
        button.setId(R.id.btn_go_wq_set);
        button.setText(R.string.ele_exp_wq_sample_open);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field passes an empty string as the type.
                WqSetActivity.launch(v.getContext(), etType.getText().toString().trim());
            }
        });
        root.addView(button);
        setContentView(root);
    }
}
