package com.nd.hy.android.elearning.mystudy.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;

import java.lang.reflect.Field;

/**
 * Base of the my-study fragments: shows the subclass's layout, fills its {@code @Restore} fields
 * from the arguments of those keys, takes its {@code @ReceiveEvents} events while its view lives,
 * then runs afterCreate; onReadyResume runs on each resume.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract int getLayoutId();

    protected abstract void afterCreate(Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        restoreArguments();
        EventBus.registerAnnotatedReceiver(this);
        afterCreate(savedInstanceState);
    }

    private void restoreArguments() {
        Bundle arguments = getArguments();
        for (Class<?> type = getClass(); arguments != null && type != BaseFragment.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                Restore restore = field.getAnnotation(Restore.class);
                if (restore != null && arguments.containsKey(restore.value())) {
                    try {
                        field.setAccessible(true);
                        field.set(this, arguments.get(restore.value()));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onReadyResume();
    }

    protected void onReadyResume() {
    }

    @Override
    public void onDestroyView() {
        EventBus.unregisterAnnotatedReceiver(this);
        super.onDestroyView();
    }

    protected View findViewCall(int id) {
        return getView().findViewById(id);
    }

    /** Applies the app's skin to a view: the app has one skin, its own resources, so nothing changes. */
    protected void doSkinLoader(View view) {
    }

    protected void showSnackBar(Throwable error) {
        showSnackBar(error.getMessage());
    }

    protected void showSnackBar(String message) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
