package com.nd.ele.android.view.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

import java.lang.reflect.Field;

/**
 * Stand-in for the e-learning view library's dialog fragment base: the subclass makes its view
 * ({@link #createView}, kept in {@link #mRootView}), has its {@code @Restore} fields filled from
 * its arguments, gets {@link #afterCreate} once it is there, and names its window animation style.
 */
public abstract class BaseEleDialogFragment extends DialogFragment {

    protected View mRootView;
    protected LayoutInflater mInflater;
    private RxPageDelegate mPageDelegate;

    @NonNull
    protected abstract RxPageDelegate generatePageDelegate();

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void afterCreate(Bundle savedInstanceState);

    protected int getAnimStyle() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        mPageDelegate = generatePageDelegate();
        return createView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null && getAnimStyle() != 0) {
            dialog.getWindow().setWindowAnimations(getAnimStyle());
        }
        restore();
        afterCreate(savedInstanceState);
    }

    private void restore() {
        Bundle args = getArguments();
        for (Class<?> c = getClass(); args != null && c != BaseEleDialogFragment.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Restore restore = field.getAnnotation(Restore.class);
                if (restore != null && args.containsKey(restore.value())) {
                    try {
                        field.setAccessible(true);
                        field.set(this, args.get(restore.value()));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
