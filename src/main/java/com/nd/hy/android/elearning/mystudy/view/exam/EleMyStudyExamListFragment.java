/*
 * Fills the shared unit list with the user's exams: each refresh asks the store for units of kind
 * exam, using the page and size the base class passes.
 */
package com.nd.hy.android.elearning.mystudy.view.exam;

import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.store.MyStudyStore;
import com.nd.hy.android.elearning.mystudy.view.base.EleStudyUnitListFragment;

import rx.Observable;

/** The user's exams, listed by the exam center. */
public class EleMyStudyExamListFragment extends EleStudyUnitListFragment {
    @Override
    protected Observable<PagerResultUserStudyUnitVo> requestUnits(int page, int size) {
        return MyStudyStore.get().requestStudyUnits("exam", page, size);
    }
}
