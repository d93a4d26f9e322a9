/*
 * Download view contract with dialog, toast and title calls. Its nested presenter supplies a
 * context, message and string-resource toasts, showing and hiding of loading, and package
 * selection.
 */
package com.nd.module_emotionmall.ui.contract;

import android.content.Context;
import android.support.annotation.StringRes;

public interface PackageDownloadView extends BaseView2 {
	void showDialog(String title, String message);

	void showToast(String message);

	void setTitle(String title);

	interface PackageDownloadPresenter {
		Context getContext();

		void showMessage(String message);

		void showToastRes(@StringRes int resId);

		void showLoading();

		void hideLoading();

		void onPackageSelected(com.nd.module_emotionmall.sdk.bean.Package aPackage);
	}
}
