/*
 * Base of the note fragments. onCreateView first copies the arguments into the subclass's @Restore
 * fields by reflection, then builds the view through createView. onViewCreated then calls
 * afterCreate. Subclasses can therefore use restored fields when they create the view, and use
 * findView in afterCreate. transformSchedulers gives each stream io work and main-thread results,
 * and getDataLayer returns the NoteDataLayer singleton.
 */
package com.nd.ele.android.note.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.hy.android.commons.data.Restore;

import java.lang.reflect.Field;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Base of the note fragments: fills the {@code @Restore} fields from the arguments, makes the view
 * (the layout of getLayoutId unless createView says otherwise) and then calls afterCreate.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract int getLayoutId();

    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restoring first means fields are set before createView or afterCreate read them.
        restoreFields(getArguments());
        return createView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view exists, so findView is usable in subclasses' afterCreate.
        afterCreate(savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        // getView is null before onCreateView returns; a wrong T fails with a ClassCastException
        // at the caller's assignment.
        return (T) getView().findViewById(id);
    }

    protected NoteDataLayer getDataLayer() {
        return NoteDataLayer.getInstance();
    }

    /** Work on the io scheduler, results on the main thread. */
    protected <T> Observable.Transformer<T, T> transformSchedulers() {
        // Each call returns a new transformer, meant to be applied with compose.
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    private void restoreFields(Bundle args) {
        if (args == null) {
            return;
        }
        // getDeclaredFields returns only a class's own fields, so the loop climbs from the
        // concrete class up to, but not including, BaseFragment.
        for (Class<?> type = getClass(); type != BaseFragment.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                Restore restore = field.getAnnotation(Restore.class);
                // A missing key leaves the field untouched; a key present with a null value sets
                // the field to null.
                if (restore != null && args.containsKey(restore.value())) {
                    try {
                        field.setAccessible(true);
                        // The stored value's type must fit the field, or Field.set throws
                        // IllegalArgumentException, which is not caught here.
                        field.set(this, args.get(restore.value()));
                    } catch (IllegalAccessException e) {
                        // setAccessible(true) normally prevents this, so any failure is rethrown
                        // unchecked.
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
