package com.nd.hy.android.problem.util.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.io.Serializable;

/** Stand-in for the problem framework's fragment builder: puts arguments on a fragment. */
public final class FragmentBuilder<T extends Fragment> {
    private final T mFragment;
    private final Bundle mArgs = new Bundle();

    private FragmentBuilder(T fragment) {
        mFragment = fragment;
    }

    public static <T extends Fragment> FragmentBuilder<T> create(T fragment) {
        return new FragmentBuilder<T>(fragment);
    }

    public FragmentBuilder<T> putString(String key, String value) {
        mArgs.putString(key, value);
        return this;
    }

    public FragmentBuilder<T> putInt(String key, int value) {
        mArgs.putInt(key, value);
        return this;
    }

    public FragmentBuilder<T> putSerializable(String key, Serializable value) {
        mArgs.putSerializable(key, value);
        return this;
    }

    public T build() {
        mFragment.setArguments(mArgs);
        return mFragment;
    }
}
