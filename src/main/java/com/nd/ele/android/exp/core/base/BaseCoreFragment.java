package com.nd.ele.android.exp.core.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.problem.util.ui.ToastUtil;

import rx.Observable;

/**
 * Base of the exam player's fragments: inflates {@link #getLayoutId()}, fills the
 * {@code @Restore} fields from the arguments and calls {@link #afterCreate(Bundle)}; its
 * {@code @ReceiveEvents} methods are on the bus while it is started (a page in the back stack
 * does not act on the events of the page in front; sticky events reach it when it comes back).
 */
public abstract class BaseCoreFragment extends Fragment {

    protected LayoutInflater mInflater;
    protected View mRootView;

    protected abstract int getLayoutId();

    protected abstract void afterCreate(Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RestoreHelper.restore(this, BaseCoreFragment.class, getArguments());
        afterCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.register(this);
    }

    @Override
    public void onStop() {
        EventBus.unregister(this);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        onReadyResume();
    }

    /** Called each time the fragment comes to the front, once its view is there. */
    protected void onReadyResume() {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return mRootView == null ? null : (T) mRootView.findViewById(id);
    }

    protected void showMessage(int messageId) {
        showMessage(getString(messageId));
    }

    protected void showMessage(String message) {
        ToastUtil.toast(getContext(), message);
    }

    /** Work on the io scheduler, results on the main thread. */
    protected <T> Observable.Transformer<T, T> transformSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(SchedulerProvider.getInstance().io())
                        .observeOn(SchedulerProvider.getInstance().ui());
            }
        };
    }
}
