/*
 * Talks to the my-study service whose host is the emylearn_host property of the component's
 * service config. fetch builds the address, issues a GET and maps the JSON with Jackson; request
 * wraps it in an Observable that works on the io scheduler and delivers on the Android main
 * thread. Module settings, channel settings and study figures are cached in memory by doOnNext,
 * and the matching bind methods hand that cache back, while list requests are not cached. Since
 * doOnNext comes after observeOn, the plain HashMaps are filled on the main thread.
 */
package com.nd.hy.android.elearning.mystudy.store;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.elearning.mystudy.module.EleChannelSetting;
import com.nd.hy.android.elearning.mystudy.module.EleModuleSettings;
import com.nd.hy.android.elearning.mystudy.module.EleStudyDataVo;
import com.nd.hy.android.elearning.mystudy.module.PagerResultRegistration;
import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.util.AppFactoryConfWrapper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.core.restful.ClientResource;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The my-study service (the component's emylearn_host) for the signed-in user: module and channel
 * settings, study figures, study units by status, required courses and enrolments. request* asks
 * the server (answers on the main thread) and keeps the settings and figures (the figures per user);
 * bind* gives the kept copy (null before the first answer, and the figures null when signed out).
 */
public class MyStudyStore {
    /**
     * Also used by MyStudyStatusCountVoStore through fetch; unknown JSON fields are ignored here
     * even for classes without their own annotation.
     */
    static final ObjectMapper MAPPER = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    private static final MyStudyStore INSTANCE = new MyStudyStore();

    /**
     * Last module settings received; null until a requestModuleSetting subscription has delivered
     * one.
     */
    private EleModuleSettings mModuleSettings;
    /**
     * Channel settings by the channelType string passed to requestChannelSetting.
     */
    private final Map<String, EleChannelSetting> mChannelSettings = new HashMap<String, EleChannelSetting>();
    /**
     * Study figures keyed by the uid from MyStudyStatusCountVoStore.did(), so figures fetched for
     * one user are not returned for another; while signed out the key is the empty string.
     */
    private final Map<String, EleStudyDataVo> mStudyData = new HashMap<String, EleStudyDataVo>();

    public static MyStudyStore get() {
        return INSTANCE;
    }

    /**
     * Without a service config the base is empty and only the path is requested. Network and
     * mapping errors are thrown to the caller. For example, a host H and path /v1/my/study_data
     * give a GET of H/v1/my/study_data whose body is mapped to the given class.
     */
    static <T> T fetch(String path, Class<T> type) throws Exception {
        IConfigBean service = AppFactory.instance().getConfigManager().getServiceBean(AppFactoryConfWrapper.COMPONENT_ID);
        String base = service == null ? "" : service.getProperty("emylearn_host", "");
        return MAPPER.readValue(new ClientResource(base + path).get(), type);
    }

    /**
     * Defers fetch until subscription, and a failure reaches the subscriber's onError on the main
     * thread.
     */
    private static <T> Observable<T> request(final String path, final Class<T> type) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                return fetch(path, type);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<EleModuleSettings> bindModuleSetting() {
        // Observable.just captures the field's value at this call, so an Observable already
        // returned is not changed by a later request; before any answer it emits null.
        return Observable.just(mModuleSettings);
    }

    public Observable<EleModuleSettings> requestModuleSetting() {
        return request("/v1/module_settings", EleModuleSettings.class).doOnNext(new Action1<EleModuleSettings>() {
            @Override
            public void call(EleModuleSettings settings) {
                mModuleSettings = settings;
            }
        });
    }

    public Observable<EleChannelSetting> bindChannelSetting(String channelType) {
        // Emits null for a channel type that has not been requested yet.
        return Observable.just(mChannelSettings.get(channelType));
    }

    public Observable<EleChannelSetting> requestChannelSetting(final String channelType) {
        return request("/v1/channel_settings/" + channelType, EleChannelSetting.class).doOnNext(new Action1<EleChannelSetting>() {
            @Override
            public void call(EleChannelSetting setting) {
                mChannelSettings.put(channelType, setting);
            }
        });
    }

    /**
     * Returns the cached figures directly rather than as an Observable, reading the current uid at
     * call time.
     */
    public EleStudyDataVo bindStudyData() {
        return mStudyData.get(MyStudyStatusCountVoStore.did());
    }

    public Observable<EleStudyDataVo> requestStudyData() {
        // The uid is read when the request is built, not when the answer arrives, so the figures
        // are stored under the user who asked even if sign-in changes in between.
        final String user = MyStudyStatusCountVoStore.did();
        return request("/v1/my/study_data", EleStudyDataVo.class).doOnNext(new Action1<EleStudyDataVo>() {
            @Override
            public void call(EleStudyDataVo data) {
                mStudyData.put(user, data);
            }
        });
    }

    public Observable<PagerResultUserStudyUnitVo> requestRequiredCourse(int page, int size) {
        // page and size are appended as they are; page 2 with size 20 gives
        // /v1/my/required_courses?page=2&size=20.
        return request("/v1/my/required_courses?page=" + page + "&size=" + size, PagerResultUserStudyUnitVo.class);
    }

    /** The user's units of a status: studying, finished, checking (under review) or exam. */
    public Observable<PagerResultUserStudyUnitVo> requestStudyUnits(String status, int page, int size) {
        // status is placed in the query string without URL encoding.
        return request("/v1/my/study_units?status=" + status + "&page=" + page + "&size=" + size, PagerResultUserStudyUnitVo.class);
    }

    public Observable<PagerResultRegistration> requestRegistrations(int page, int size) {
        return request("/v1/my/registrations?page=" + page + "&size=" + size, PagerResultRegistration.class);
    }
}
