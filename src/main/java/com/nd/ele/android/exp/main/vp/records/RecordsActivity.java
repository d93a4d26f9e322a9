/*
 * Hosts a single RecordsFragment for one PK id, which is passed in through the launch intent. The
 * activity finishes itself when it receives a CLOSE_RECORD_EVENT on the event bus.
 */
package com.nd.ele.android.exp.main.vp.records;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.exp.main.base.BaseSingleFragmentActivity;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;

public class RecordsActivity extends BaseSingleFragmentActivity<RecordsFragment> {

    @Restore("pk_id")
    private String pkId;

    public static void launch(Context context, String pkId) {
        Intent intent = new Intent(context, RecordsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("pk_id", pkId);
        intent.putExtras(bundle);
        context.startActivity(intent);
        // Clears any stored sticky close event right after starting, so one left from an earlier
        // screen is not taken as a close request for this one.
        EventBus.clearStickyEvents("CLOSE_RECORD_EVENT");
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @ReceiveEvents(name = "CLOSE_RECORD_EVENT")
    public void closeRecordsActivity() {
        // The sticky event is cleared before finishing so it is not delivered again to a later
        // receiver.
        EventBus.clearStickyEvents("CLOSE_RECORD_EVENT");
        finish();
    }

    @Override
    protected RecordsFragment onCreateFragment() {
        // pkId is restored under the same "pk_id" key that launch puts into the intent extras.
        return RecordsFragment.newInstance(pkId);
    }
}
