package com.nd.android.weiboui;

import android.content.Context;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.common.ToastUtil2;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Praises a post, or takes the user's praise back when they had praised it, at the interaction
 * service; onFinish runs on the main thread once it went through, and refresh then tells every
 * view of the post the new count (the like refresh broadcast).
 */
public abstract class PraiseAction {
    private MicroblogInfoExt microblog;
    private CmtIrtObjectCounter result;

    public abstract void onFinish();

    public void execute(final Context context, final MicroblogInfoExt microblog) {
        this.microblog = microblog;
        final boolean praise = !microblog.getObjectCount().isPraised();
        Single.create(new Single.OnSubscribe<CmtIrtObjectCounter>() {
            @Override
            public void call(SingleSubscriber<? super CmtIrtObjectCounter> subscriber) {
                try {
                    subscriber.onSuccess(CmtIrtServiceFactory.INSTANCE.getCmtIrtPraiseService()
                            .praise("MICROBLOG", "OBJECT", microblog.getId(), praise));
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CmtIrtObjectCounter>() {
                    @Override
                    public void onSuccess(CmtIrtObjectCounter counter) {
                        result = counter;
                        onFinish();
                    }

                    @Override
                    public void onError(Throwable error) {
                        ToastUtil2.show(context, error.getMessage());
                    }
                });
    }

    /** The praise count and state after the last praise that went through. */
    public CmtIrtObjectCounter getResult() {
        return result;
    }

    /** Tells every view of the post its new praise count and the user's state. */
    public void refresh(Context context) {
        if (result != null) {
            WeiboBroadcasts.sendLikeRefresh(context, microblog.getId(), result.isPraised(), result.getPraise(), true);
        }
    }
}
