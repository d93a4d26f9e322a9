package com.nd.ele.android.exp.main.vp.prepare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.exp.main.base.BaseCompatActivity;
import com.nd.hy.android.commons.data.Restore;

/**
 * A PK's prepare page (time range, countdown, chances, and the start, practice, records and rules
 * buttons). The page itself comes with the paper player (PkPrepareFragment and its base); until
 * then the activity opens with its PK id and nothing on it.
 */
public class PkPrepareActivity extends BaseCompatActivity {

    @Restore("pk_id")
    private String mPkId;

    public static void launch(Context context, String pkId) {
        Intent intent = new Intent(context, PkPrepareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("pk_id", pkId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        setTitle(mPkId);
    }
}
