/*
 * Fills the shared unit list with the units the user is studying: each refresh asks the store for
 * units of kind studying, using the page and size the base class passes.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy;

import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.store.MyStudyStore;
import com.nd.hy.android.elearning.mystudy.view.base.EleStudyUnitListFragment;

import rx.Observable;

/** The my-study tab of the units the user is studying. */
public class EleStudyMineLearningFragment extends EleStudyUnitListFragment {
    @Override
    protected Observable<PagerResultUserStudyUnitVo> requestUnits(int page, int size) {
        return MyStudyStore.get().requestStudyUnits("studying", page, size);
    }
}
