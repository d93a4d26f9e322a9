/*
 * Replaces the base activity's content with a single FrameLayout container and adds the fragment
 * from onCreateFragment into it, but only on a first creation.
 */
package com.nd.ele.android.exp.core.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

/** An activity showing one fragment, the one {@link #onCreateFragment()} makes. */
public abstract class BaseCoreSingleFragmentActivity<F extends Fragment> extends BaseCoreCompatActivity {

    private F mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(com.nd.ele.android.exp.core.R.id.fl_exp_fragment_container);
        setContentView(container);
        // On recreation the fragment manager restores the fragment itself, so it is not added
        // twice; mFragment then stays null and getFragment returns null.
        if (savedInstanceState == null) {
            mFragment = onCreateFragment();
            getSupportFragmentManager().beginTransaction().add(container.getId(), mFragment).commit();
        }
    }

    protected abstract F onCreateFragment();

    public F getFragment() {
        return mFragment;
    }
}
