/*
 * Wraps three synchronous SyllabusRepository reads (settings, one week, one course detail) in
 * RxJava Observables. Each Observable.create defers its read until subscription and repeats it on
 * every subscribe, running on the subscribing thread unless a scheduler is added. A successful
 * read is sent as one onNext followed by onCompleted, while a DaoException is sent as onError.
 */
package com.nd.sdp.android.syllabus.model.observable;

import com.nd.sdp.android.syllabus.model.repository.SyllabusRepository;
import com.nd.sdp.android.syllabus.model.entity.CourseDetail;
import com.nd.sdp.android.syllabus.model.entity.SyllabusSet;
import com.nd.sdp.android.syllabus.model.entity.Week;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;

/**
 * 课程表相关的Observable
 */
public class SyllabusObservables {

    public SyllabusObservables() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取课程表的基础设定
     */
    public Observable<SyllabusSet> getSyllabusSet() {
        Observable<SyllabusSet> rox = Observable.create(new Observable.OnSubscribe<SyllabusSet>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super SyllabusSet> subscriber) {
                SyllabusSet syllabusSet = null;
                try {
                    syllabusSet = SyllabusRepository.getInstance().getSyllabusSet();
                } catch (DaoException ex) {
                    // Returning right after onError keeps the stream from also sending onNext or
                    // onCompleted to a subscriber that has already terminated.
                    subscriber.onError(ex);
                    return;
                }
                // The repository result is passed on unchecked, so a null result reaches the
                // subscriber as a null item.
                subscriber.onNext(syllabusSet);
                subscriber.onCompleted();
            }
        });
        return rox;
    }

    /**
     * The week argument is captured as final by the anonymous class and sent to the repository on
     * each subscription, not when this method is called.
     */
    public Observable<Week> getWeek(final int week) {
        Observable<Week> rox = Observable.create(new Observable.OnSubscribe<Week>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Week> subscriber) {
                Week weekResult = null;
                try {
                    weekResult = SyllabusRepository.getInstance().getWeek(week);
                } catch (DaoException ex) {
                    subscriber.onError(ex);
                    return;
                }
                subscriber.onNext(weekResult);
                subscriber.onCompleted();
            }
        });
        return rox;
    }

    /**
     * courseId is likewise read only when a subscriber arrives; the returned Observable can be
     * subscribed many times and fetches again each time.
     */
    public Observable<CourseDetail> getCourseDetail(final String courseId) {
        Observable<CourseDetail> rox = Observable.create(new Observable.OnSubscribe<CourseDetail>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super CourseDetail> subscriber) {
                CourseDetail courseDetail = null;
                try {
                    courseDetail = SyllabusRepository.getInstance().getCourseDetail(courseId);
                } catch (DaoException ex) {
                    subscriber.onError(ex);
                    return;
                }
                subscriber.onNext(courseDetail);
                subscriber.onCompleted();
            }
        });
        return rox;
    }
}
