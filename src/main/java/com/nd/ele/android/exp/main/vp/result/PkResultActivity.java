/*
 * Entry screen for one PK record's result. launch checks the record id and puts it, with an
 * optional last-answer time, into the Intent. The two restored fields then become the arguments of
 * the single hosted PkResultFragment. Leaving the screen with back fires an app-wide ranking
 * refresh event.
 */
package com.nd.ele.android.exp.main.vp.result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.ele.android.exp.main.base.BaseSingleFragmentActivity;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

public class PkResultActivity extends BaseSingleFragmentActivity<PkResultFragment> {

    /**
     * Read back under the same key that launch writes, then handed to the fragment in
     * onCreateFragment.
     */
    @Restore("pk_record_id")
    private String mPkRecordId;

    @Restore("user_last_answer_time")
    private String mUserLatestAnswerTime;

    public PkResultActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Passes a null time, so the presenter finds nothing to parse and loads the record at once,
     * with no delay.
     */
    public static void launch(Context context, String pkRecordId) {
        launch(context, pkRecordId, null);
    }

    public static void launch(Context context, String pkRecordId, String userLatestAnswerTime) {
        // A null or empty id only logs an error and starts nothing.
        if (TextUtils.isEmpty(pkRecordId)) {
            Ln.e("pkRecordId is null.");
            return;
        }

        Intent intent = new Intent(context, PkResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("pk_record_id", pkRecordId);
        bundle.putString("user_last_answer_time", userLatestAnswerTime);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onBackPressed() {
        // Fired before the default back handling. The presenter's goChallenge calls the host
        // activity's onBackPressed, so that path sends the event too.
        AppFactory.instance().triggerEvent(this, "RANKING_EVENT_REFRESH_LIST", null);
        super.onBackPressed();
    }

    @Override
    protected PkResultFragment onCreateFragment() {
        return PkResultFragment.newInstance(mPkRecordId, mUserLatestAnswerTime);
    }
}
