/*
 * View contract for saved emotions: initView sets up with a context and showEmotions takes a list
 * of strings. The nested CollectionView reports selection changes, single picks and deletions by
 * ID.
 */
package com.nd.module_emotionmall.ui.contract;

import android.content.Context;

import java.util.List;

public interface EmotionSaveView extends BaseView2 {

	void initView(Context context);

	void showEmotions(Context context, List<String> emoticonList);

	interface CollectionView {
		void onSelectionChanged(List<String> selectedIDs);
		void onEmotionSelected(String emotionID);
		void onEmotionsDeleted(List<String> deletedIDs);
	}
}
