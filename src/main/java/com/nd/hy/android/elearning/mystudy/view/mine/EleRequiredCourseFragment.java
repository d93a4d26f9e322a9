package com.nd.hy.android.elearning.mystudy.view.mine;

import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.store.MyStudyStore;
import com.nd.hy.android.elearning.mystudy.view.base.EleStudyUnitListFragment;

import rx.Observable;

/** The my-study tab of the courses the user is required to take. */
public class EleRequiredCourseFragment extends EleStudyUnitListFragment {
    @Override
    protected Observable<PagerResultUserStudyUnitVo> requestUnits(int page, int size) {
        return MyStudyStore.get().requestRequiredCourse(page, size);
    }
}
