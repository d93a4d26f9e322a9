/*
 * Refreshes the stored day reminders from the course schedule when the "dayRemind" flag in the
 * "sdp_syllabus" preferences is on, and otherwise stops at once. An Rx chain reads the week list
 * from SyllabusRepository on the io scheduler and splits it into one emission per Week. Each Week
 * goes to RemindDayWriter.saveRemindDays together with the same preferences object that
 * onStartCommand opened. So preferences must be assigned before the chain starts.
 */
package com.nd.sdp.android.syllabus.view.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.nd.sdp.android.syllabus.model.repository.SyllabusRepository;
import com.nd.sdp.android.syllabus.model.entity.Week;
import com.nd.sdp.android.syllabus.util.RemindDayWriter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RemindService extends Service {

    /**
     * The runtime simple class name, used as the log tag when loading the weeks fails.
     */
    private final String tag = getClass().getSimpleName();
    SharedPreferencesUtil preferences;

    public RemindService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Opened again on every start command; the subscriber callback below writes through this
        // same instance.
        preferences = new SharedPreferencesUtil(this, "sdp_syllabus");

        if (preferences.getBoolean("dayRemind", false)) {
            Observable.create(new Observable.OnSubscribe<List<Week>>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super List<Week>> subscriber) {
                    try {
                        // The whole list is emitted once and then completed; stopSelf is requested
                        // right after completion.
                        subscriber.onNext(SyllabusRepository.getInstance().getWeeks());
                        subscriber.onCompleted();
                        stopSelf();
                    } catch (DaoException e) {
                        Log.e(tag, "fetchData error");
                        stopSelf();
                    }
                }
            }).flatMap(new Func1<List<Week>, Observable<Week>>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public Observable<Week> call(List<Week> weeks) {
                    // Turns the single list emission into one emission per Week; for example, a
                    // 20-week list gives 20 calls to the writer.
                    return Observable.from(weeks);
                }
            }).subscribeOn(Schedulers.io())
            .subscribe(new Action1<Week>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Week week) {
                    RemindDayWriter.saveRemindDays(preferences, week);
                }
            });
        } else {
            // With reminders off there is nothing to write.
            stopSelf();
        }

        return super.onStartCommand(intent, flags, startId);
    }
}
