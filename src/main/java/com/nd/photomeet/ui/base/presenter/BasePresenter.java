/*
 * Holds a reference to the attached view between onViewAttach and onViewDetach. Subclasses can
 * then ask whether a view is present, or fail fast with ViewNotAttachedException before they touch
 * it.
 */
package com.nd.photomeet.ui.base.presenter;

import android.support.annotation.CallSuper;

import com.nd.photomeet.ui.base.view.MVPView;

public class BasePresenter<T extends MVPView> implements Presenter<T> {
	
	private T mView;

	@Override
	@CallSuper
	public void onViewAttach(T view) {
		mView = view;
	}
	
	@Override
	@CallSuper
	public void onViewDetach() {
		mView = null;
	}
	
	public final boolean isViewAttached() {
		return mView != null;
	}
	
	public final T getView() {
		return mView;
	}
	
	/**
	 * Call this before using getView(), which returns null once the view is detached.
	 */
	public final void checkViewAttached() {
		if (!isViewAttached()) {
			throw new ViewNotAttachedException();
		}
	}
	
	public static final class ViewNotAttachedException extends RuntimeException {
		public ViewNotAttachedException() {
			super("Please call Presenter.onViewAttach(MVPView) before requesting data to the Presenter");
		}
	}
}
