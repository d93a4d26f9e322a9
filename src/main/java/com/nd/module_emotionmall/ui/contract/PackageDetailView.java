/*
 * View contract for a package detail screen that shows messages or errors. Its nested callback
 * receives the package, its item URL list, load or download failures, and refresh requests.
 */
package com.nd.module_emotionmall.ui.contract;

import java.util.List;

public interface PackageDetailView extends BaseView2 {
	void showMessage(String message);
	void showError(String error);
	
	interface PackageDetailPresenter {

		void onPackageLoaded(com.nd.module_emotionmall.sdk.bean.Package sp);
		void onPackageItemsLoaded(List<String> urlSet);
		void onLoadFailed(String message);
		void onDownloadFailed(String message);

		void onRefresh();
	}
}
