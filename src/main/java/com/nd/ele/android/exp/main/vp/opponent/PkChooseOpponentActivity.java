/*
 * Opens the choose-opponent screen. launch puts the PK and rival ids into the intent extras under
 * the keys that the @Restore fields read back, and onCreateFragment passes those ids on to the
 * fragment.
 */
package com.nd.ele.android.exp.main.vp.opponent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.exp.main.base.BaseSingleFragmentActivity;
import com.nd.hy.android.commons.data.Restore;

/** Choose opponent (page pk_match?pk_id=&rival_id=): a given rival, or a random one when none. */
public class PkChooseOpponentActivity extends BaseSingleFragmentActivity<PkChooseOpponentFragment> {

    /**
     * These keys must stay the same as the extra names used in launch, or the fields stay null.
     */
    @Restore("pk_id")
    private String mPkId;

    @Restore("rival_id")
    private String mRivalId;

    public static void launch(Context context, String pkId, String rivalId) {
        Intent intent = new Intent(context, PkChooseOpponentActivity.class);
        intent.putExtra("pk_id", pkId);
        intent.putExtra("rival_id", rivalId);
        context.startActivity(intent);
    }

    /**
     * Left empty; all of the screen's setup happens in the fragment.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected PkChooseOpponentFragment onCreateFragment() {
        return PkChooseOpponentFragment.newInstance(mPkId, mRivalId);
    }
}
