/*
 * List view contract that reports failures with an integer code and text. Its nested callback
 * handles loaded packages, list errors and retry.
 */
package com.nd.module_emotionmall.ui.contract;

import java.util.List;

public interface PackageListView extends BaseView2{
	
	void showFailure(int what, String error);

	interface PackageListPresenter{
		void onPackagesLoaded(List<com.nd.module_emotionmall.sdk.bean.Package> packages);
		void onListError(String error);
		void onRetry();
	}
}
