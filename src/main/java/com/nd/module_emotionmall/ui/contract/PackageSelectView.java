/*
 * Selection view contract whose nested callback receives the chosen package.
 */
package com.nd.module_emotionmall.ui.contract;

public interface PackageSelectView extends BaseView2 {
	interface PackageSelectPresenter {
		void onPackageChosen(com.nd.module_emotionmall.sdk.bean.Package p);
	}
}
