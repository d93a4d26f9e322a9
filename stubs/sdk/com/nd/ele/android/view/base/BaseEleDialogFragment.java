package com.nd.ele.android.view.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

/**
 * Stand-in for the e-learning view library's dialog fragment base: the subclass makes its view
 * ({@link #createView}, kept in {@link #mRootView}), gets {@link #afterCreate} once it is there,
 * and names its window animation style.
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
        afterCreate(savedInstanceState);
    }
}
