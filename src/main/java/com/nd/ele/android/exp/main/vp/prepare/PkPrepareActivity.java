/*
 * Opens a PK's prepare screen. launch stores the PK id in a Bundle under pk_id, the @Restore field
 * reads it back from there, and onCreateFragment hands it to PkPrepareFragment.
 */
package com.nd.ele.android.exp.main.vp.prepare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.exp.main.base.BaseSingleFragmentActivity;
import com.nd.ele.android.exp.main.vp.prepare.pk.PkPrepareFragment;
import com.nd.hy.android.commons.data.Restore;

/** A PK's prepare page (page pk_prepare?pk_id=). */
public class PkPrepareActivity extends BaseSingleFragmentActivity<PkPrepareFragment> {

    @Restore("pk_id")
    private String mPkId;

    public static void launch(Context context, String pkId) {
        Intent intent = new Intent(context, PkPrepareActivity.class);
        Bundle bundle = new Bundle();
        // A String is Serializable, so putSerializable accepts it; the field is read back under
        // the same pk_id key.
        bundle.putSerializable("pk_id", pkId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Left empty; the prepare fragment does the screen's setup.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected PkPrepareFragment onCreateFragment() {
        return PkPrepareFragment.newInstance(mPkId);
    }
}
