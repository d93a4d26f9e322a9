/*
 * Abstract single-fragment activity typed by its fragment F that adds nothing to
 * BaseCoreSingleFragmentActivity; unlike the other base classes it does no DataLayer injection.
 */
package com.nd.ele.android.exp.main.base;

import android.support.v4.app.Fragment;

import com.nd.ele.android.exp.core.base.BaseCoreSingleFragmentActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * SingleFragment基类
 */
public abstract class BaseSingleFragmentActivity<F extends Fragment
        > extends
        BaseCoreSingleFragmentActivity<F> {
    public BaseSingleFragmentActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
