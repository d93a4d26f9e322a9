/*
 * View contract for categories, with a nested callback that takes either the loaded
 * ResultGetCategories or an error string.
 */
package com.nd.module_emotionmall.ui.contract;

import com.nd.module_emotionmall.sdk.model.ResultGetCategories;

public interface CategoryView extends BaseView2 {
	
	interface CategoryPresenter{
		void onCategoriesLoaded(ResultGetCategories result);
		void onCategoriesError(String error);
	}
}
