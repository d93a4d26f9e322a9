/*
 * Loads one course's details in the background and hands them to a LoadingDataView. setView must
 * be called before load, because the subscriber calls the view as soon as the subscription starts.
 * load runs the SyllabusObservables request on the IO scheduler and delivers the callbacks on the
 * Android main thread. release cancels the stored subscription.
 */
package com.nd.sdp.android.syllabus.presenter;

import com.nd.sdp.android.syllabus.model.entity.CourseDetail;
import com.nd.sdp.android.syllabus.model.observable.SyllabusObservables;
import com.nd.sdp.android.syllabus.view.LoadingDataView;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * 课程详情Presenter
 */
public class CourseDetailPresenter {

    private SyllabusObservables repository;
    private LoadingDataView<CourseDetail> view;
    /**
     * Starts as an empty subscription, so calling release before load does nothing.
     */
    private Subscription subscription = Subscriptions.empty();
    private String courseId;

    public CourseDetailPresenter(String courseId) {
        this.courseId = courseId;
        repository = new SyllabusObservables();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * onStart shows the loading indicator on the thread that calls subscribe, before any item
     * arrives. onNext passes the detail to the view and onCompleted hides the indicator, while
     * onError only forwards the error.
     */
    private Observer<CourseDetail> createObserver() {
        return new Subscriber<CourseDetail>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {
                view.showLoading(false);
            }

            @Override
            public void onError(Throwable e) {
                view.onError(e);
            }

            @Override
            public void onNext(CourseDetail detail) {
                handleDetail(detail);
            }

            @Override
            public void onStart() {
                view.showLoading(true);
            }

            public void handleDetail(CourseDetail detail) {
                view.onDataLoaded(detail);
            }
        };
    }

    /**
     * subscribeOn moves the repository work to the IO scheduler. observeOn brings onNext, onError
     * and onCompleted back to the main thread, where the view is touched.
     */
    private Observable<CourseDetail> loadCourseDetailObservable() {
        return repository.getCourseDetail(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Only the latest subscription is kept, so calling load again replaces the stored reference.
     */
    public void load() {
        subscription = loadCourseDetailObservable()
                .subscribe(createObserver());
    }

    public void setView(LoadingDataView<CourseDetail> view) {
        this.view = view;
    }

    /**
     * Unsubscribing stops any further callbacks into the view.
     */
    public void release() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
