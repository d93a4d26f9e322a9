/*
 * Plugs the note module into the app factory component framework. On start it sets up the
 * e-learning config and registers a readiness observable under the component id. Page lookups and
 * navigation are handed to NoteHelper, with this component passed along.
 */
package com.nd.ele.android.note;

import android.content.Context;
import android.util.Log;

import com.nd.ele.android.note.util.AppFacCfgUtil;
import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class NoteComponent extends ComponentBase {

    public NoteComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Synchronized so that concurrent subscribers of ready() run the version log and the config
     * singleton access one at a time.
     */
    public static synchronized void init() {
        Log.i("NoteComponent", "note version : [5.5.2.17]");
        AppFacCfgUtil.getInstance();
    }

    @Override
    public final void onInit() {
        //lib-componnet-config
        ElearningConfigs.init(this);
        // Registering the observable does not run init yet. Because of Observable.defer, init only
        // runs when something subscribes, and it runs again for each new subscription.
        LazyInitManager.putReadyObservable("com.nd.sdp.component.ele-note", ready());
    }

    //组件释放调用
    @Override
    public void onDestroy() {

    }

    /**
     * Runs init on an io thread and emits a single true on the main thread, so subscribers are
     * called back on the UI thread.
     */
    public static Observable<Boolean> ready() {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<Boolean> call() {
                init();
                return Observable.just(true);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public final PageWrapper getPage(Context context, PageUri pageUri) {
        return NoteHelper.getPage(context, pageUri, this);
    }

    @Override
    public final void goPage(Context context, PageUri pageUri) {
        NoteHelper.goPage(context, pageUri, this);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }
}
