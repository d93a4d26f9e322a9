/*
 * Adds nothing to BaseCoreSingleFragmentActivity beyond binding its fragment type parameter F.
 */
package com.nd.ele.android.exp.period.vp.base;

import android.support.v4.app.Fragment;

import com.nd.ele.android.exp.core.base.BaseCoreSingleFragmentActivity;

public abstract class BaseSingleFragmentActivity<F extends Fragment> extends BaseCoreSingleFragmentActivity<F> {
}
