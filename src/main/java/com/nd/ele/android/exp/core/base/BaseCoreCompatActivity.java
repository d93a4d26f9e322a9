package com.nd.ele.android.exp.core.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;

/**
 * Base of the exam player's activities: fills the {@code @Restore} fields from the intent's
 * extras, registers the activity's {@code @ReceiveEvents} methods on the bus while it exists,
 * then calls {@link #afterCreate(Bundle)}.
 */
public abstract class BaseCoreCompatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RestoreHelper.restore(this, BaseCoreCompatActivity.class,
                savedInstanceState != null ? savedInstanceState : getIntent().getExtras());
        EventBus.register(this);
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        afterCreate(savedInstanceState);
    }

    /** The activity's layout, or 0 when the activity builds its content itself. */
    protected int getLayoutId() {
        return 0;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (getIntent().getExtras() != null) {
            outState.putAll(getIntent().getExtras());
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.unregister(this);
        super.onDestroy();
    }

    protected abstract void afterCreate(Bundle savedInstanceState);
}
