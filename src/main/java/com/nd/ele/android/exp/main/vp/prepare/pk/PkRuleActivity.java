/*
 * Shows the rules of a PK contest as rich text. launch puts the rule string in the intent extras
 * under "pk_rule", the same key the pkRule field is annotated with. afterCreate sets the header
 * title and back action, then renders that string as HTML.
 */
package com.nd.ele.android.exp.main.vp.prepare.pk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.ele.android.exp.common.widget.ExpComSimpleHeader;
import com.nd.ele.android.exp.main.R;
import com.nd.ele.android.exp.main.base.BaseCompatActivity;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.imapp.fix.Hack;
import com.zen.android.rt.RichTextView;

/**
 * PK 规则页面
 *
 */

public class PkRuleActivity extends BaseCompatActivity{

    /**
     * This key must stay identical to the one launch writes into the bundle.
     */
    @Restore("pk_rule")
    private String pkRule;

    public PkRuleActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void launch(Context context, String pkRule) {
        Intent intent = new Intent(context, PkRuleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("pk_rule", pkRule);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_activity_pk_rule;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        RichTextView richTextView = (RichTextView) findView(R.id.rtv_description);

        ExpComSimpleHeader header = (ExpComSimpleHeader)findView(R.id.sh_header);
        header.setCenterText(R.string.ele_exp_rules);
        header.bindBackAction(PkRuleActivity.this);

        // A null or empty rule leaves the text view blank instead of rendering anything.
        if (!TextUtils.isEmpty(pkRule))
            richTextView.setHtmlFromString(pkRule);
    }
}
