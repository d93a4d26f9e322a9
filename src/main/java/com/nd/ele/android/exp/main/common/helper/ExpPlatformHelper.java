/*
 * Connects the exam/PK component to the app-factory platform. onInit builds the shared
 * ExpDataConfig from configured server hosts, falling back to fixed defaults, then starts the app
 * and share helpers. afterInit registers the note-content event, and onDestroy tears the app
 * helper down. getPage maps a few page names to activity class names for the platform to open,
 * while goPage reads URL-decoded parameters from the PageUri and launches the matching activity
 * itself. receiveEvent turns an incoming note-content event into a sticky EventBus post, and
 * getInstance hands out one shared instance.
 */
package com.nd.ele.android.exp.main.common.helper;

import android.content.Context;
import android.text.TextUtils;

import com.nd.ele.android.exp.core.biz.pk.container.PkContainerActivity;
import com.nd.ele.android.exp.core.biz.pk.container.PkContainerConfig;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.config.ExpDataConfig;
import com.nd.ele.android.exp.data.util.UcManagerUtil;
import com.nd.ele.android.exp.main.R;
import com.nd.ele.android.exp.main.vp.opponent.PkChooseOpponentActivity;
import com.nd.ele.android.exp.main.vp.prepare.PkPrepareActivity;
import com.nd.ele.android.exp.main.vp.records.RecordsActivity;
import com.nd.ele.android.exp.main.vp.result.PkResultActivity;
import com.nd.ele.android.exp.main.vp.sample.SampleTestActivity;
import com.nd.ele.android.exp.main.vp.sample.list.SampleListContainerActivity;
import com.nd.ele.android.exp.period.vp.sample.PeriodSampleTestActivity;
import com.nd.ele.android.exp.wq.model.NoteReturn;
import com.nd.ele.android.exp.wq.sample.WqSampleTestActivity;
import com.nd.ele.android.exp.wq.wrongset.WqSetActivity;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.android.problem.util.ui.ToastUtil;
import com.nd.hy.android.share.EleShareAppHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class ExpPlatformHelper implements ExpPlatform {

    public static final String TAG = "ExpPlatformHelper";

    /**
     * Process-wide instance created on first getInstance call; typed as the interface so callers
     * only depend on ExpPlatform.
     */
    private static ExpPlatform mInstance;

    public ExpPlatformHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Double-checked lazy creation: the outer check skips locking once the instance exists, and
     * the inner check inside the lock stops two racing threads from each building one.
     */
    public static ExpPlatform getInstance() {
        if (null == mInstance) {
            synchronized (ExpPlatform.class) {
                if (null == mInstance) {
                    mInstance = new ExpPlatformHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Each host is looked up by key under the component's "examplayer" configuration, and an empty
     * or missing value is replaced by a fixed default, so every URL handed to the builder is
     * non-empty. The built config then replaces the process-wide ExpDataConfig instance, so code
     * reading that shared config only sees these URLs after this has run.
     */
    private void initExpDataConfig(String componentId) {
        String pkApiUrl = EleConfigPropertyUtils.getServerHost(componentId, "examplayer", "pkApiHost");
        if (TextUtils.isEmpty(pkApiUrl)) {
            pkApiUrl = "http://pk-api.example";
        }

        String pkGatewayUrl = EleConfigPropertyUtils.getServerHost(componentId, "examplayer", "pkHost");
        if (TextUtils.isEmpty(pkGatewayUrl)) {
            pkGatewayUrl = "http://pk-gateway.example";
        }

        String periodGatewayUrl = EleConfigPropertyUtils.getServerHost(componentId,
                "examplayer", "periodGatewayHost");
        if (TextUtils.isEmpty(periodGatewayUrl)) {
            periodGatewayUrl = "http://period-gateway.example";
        }

        String examUrl = EleConfigPropertyUtils.getServerHost(componentId,
                "examplayer", "examHost");
        if (TextUtils.isEmpty(examUrl)) {
            examUrl = "http://exam-api.example/";
        }

        String resourceUrl = EleConfigPropertyUtils.getServerHost(componentId,
                "examplayer", "resourceGatewayHost");
        if (TextUtils.isEmpty(resourceUrl)) {
            resourceUrl = "http://resource-gateway.example";
        }

        String answerUrl = EleConfigPropertyUtils.getServerHost(componentId,
                "examplayer", "answerApiHost");
        if (TextUtils.isEmpty(answerUrl)) {
            answerUrl = "http://answer-api.example";
        }

        String markUrl = EleConfigPropertyUtils.getServerHost(componentId,
                "examplayer", "markApiHost");
        if (TextUtils.isEmpty(markUrl)) {
            markUrl = "http://mark-api.example";
        }

        String wqApiUrl = EleConfigPropertyUtils.getServerHost(componentId,
                "examplayer", "wqApiHost");
        if (TextUtils.isEmpty(wqApiUrl)) {
            wqApiUrl = "http://wq-api.example";
        }

        String wqGatewayUrl = EleConfigPropertyUtils.getServerHost(componentId,
                "examplayer", "wqGatewayHost");
        if (TextUtils.isEmpty(wqGatewayUrl)) {
            wqGatewayUrl = "http://wq-gateway.example";
        }

        String questionBankApiUrl = EleConfigPropertyUtils.getServerHost(componentId,
                "examplayer", "questionBankApiHost");
        if (TextUtils.isEmpty(questionBankApiUrl)) {
            questionBankApiUrl = "http://question-bank-api.example";
        }


        ExpDataConfig config = new ExpDataConfig.Builder()
                .setPkUrl(pkApiUrl)
                .setPkGatewayUrl(pkGatewayUrl)
                .setPeriodGatewayUrl(periodGatewayUrl)
                .setExamUrl(examUrl)
                .setResourceUrl(resourceUrl)
                .setAnswerUrl(answerUrl)
                .setMarkUrl(markUrl)
                .setWqApiUrl(wqApiUrl)
                .setWqGatewayUrl(wqGatewayUrl)
                .setQuestionBankApiUrl(questionBankApiUrl)
                .build();
        // Logs the whole resolved config, so the chosen hosts, defaults included, can be checked
        // at startup.
        ExpLog.d("ExpPlatformHelper#initExpDataConfig()", config.toString());
        ExpDataConfig.setInstance(config);
    }

    /**
     * Registers the only event this component handles, with the same name used for the event and
     * the REST call, which is the name receiveEvent matches on.
     */
    private void registerEvent(ComponentBase measureComponent) {
        registerEvent(measureComponent, "event_receive_note_content", "event_receive_note_content");
    }

    /**
     * A null component is only logged and nothing is registered, so afterInit never throws here;
     * otherwise the registration is tied to the component's context and id.
     */
    private void registerEvent(ComponentBase measureComponent, String eventService, String eventRestCall) {
        if (null == measureComponent) {
            Ln.e("mMeasureComponent is null.");
        } else {
            AppFactory
                    .instance()
                    .registerEvent(measureComponent.getContext(),
                            eventService,
                            measureComponent.getId(),
                            eventRestCall, false);
        }
    }

    @Override
    public void afterInit(ComponentBase measureComponent) {
        registerEvent(measureComponent);
    }

    /**
     * Resolves page names to activity class names for the platform to start; unlike goPage, no URL
     * parameters are read. Unknown names return null. "wq_set" is handled here and in goPage, so
     * that page can be reached either way.
     */
    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if ("pk_list".equals(pageUri.getPageName())) {
            return new PageWrapper(SampleListContainerActivity.class.getName());
        } else if ("wq_set".equals(pageUri.getPageName())) {
            return new PageWrapper(WqSetActivity.class.getName());
        } else if ("sample_test".equals(pageUri.getPageName())) {
            return new PageWrapper(SampleTestActivity.class.getName());
        } else if ("sample_period_test".equals(pageUri.getPageName())) {
            return new PageWrapper(PeriodSampleTestActivity.class.getName());
        } else if ("sample_wq_test".equals(pageUri.getPageName())) {
            return new PageWrapper(WqSampleTestActivity.class.getName());
        }

        return null;
    }

    /**
     * Launches activities directly, each case reading only the URL-decoded parameters it needs. A
     * null uri or null page name is logged and ignored; the null-name check matters because a
     * switch on a null String throws NullPointerException.
     */
    @Override
    public void goPage(Context context, PageUri pageUri) {
        if (null == pageUri) {
            ExpLog.e(TAG, "pageUrl is null.");
            return;
        } else {
            ExpLog.d(TAG, "pageUrl=" + pageUri.getPageUrl());
        }

        String pageName = pageUri.getPageName();
        if (pageName == null) {
            ExpLog.e(TAG, "pageName is null.");
            return;
        }

        switch (pageName) {
            case "pk_prepare":
                String pkId = pageUri.getParamHaveURLDecoder("pk_id");
                PkPrepareActivity.launch(context, pkId);
                break;
            // Here pkId holds the record id, not the PK id; the three-argument launch is used only
            // when a latest-answer time was supplied.
            case "pk_result":
                pkId = pageUri.getParamHaveURLDecoder("pk_record_id");
                String userLatestAnswerTime = pageUri.getParamHaveURLDecoder("user_latest_answer_time");
                if (TextUtils.isEmpty(userLatestAnswerTime)) {
                    PkResultActivity.launch(context, pkId);
                } else {
                    PkResultActivity.launch(context, pkId, userLatestAnswerTime);
                }
                break;
            case "pk_match": {
                String pkId2 = pageUri.getParamHaveURLDecoder("pk_id");
                String rivalId = pageUri.getParamHaveURLDecoder("rival_id");
                // The rival id string is compared with the signed-in user's id, so challenging
                // oneself shows a toast instead of opening the opponent screen; a missing rival_id
                // skips the check and is passed on as null.
                if (rivalId != null && rivalId.equals(UcManagerUtil.getUserId())) {
                    ToastUtil.toast(context, R.string.ele_exp_forbid_challenge_self);
                } else {
                    PkChooseOpponentActivity.launch(context, pkId2, rivalId);
                }
                break;
            }
            case "pk_records": {
                String id = pageUri.getParamHaveURLDecoder("pk_id");
                RecordsActivity.launch(context, id);
                break;
            }
            // Needs a non-empty id and a positive numeric rival id. Example: rival_id "42" parses
            // to 42 and opens the challenge; "abc" or a missing value makes Long.valueOf throw
            // NumberFormatException, which is logged, leaving rivalId at 0 so the method returns;
            // "-5" parses but fails the positive check.
            case "pk_challenge": {
                String id = pageUri.getParamHaveURLDecoder("pk_id");
                if (TextUtils.isEmpty(id)) {
                    ExpLog.e(TAG, "pkId is empty.");
                    return;
                }

                long rivalId = 0;
                String strRivalId = pageUri.getParamHaveURLDecoder("rival_id");
                try {
                    rivalId = Long.valueOf(strRivalId);
                } catch (NumberFormatException e) {
                    ExpLog.w(TAG, e.getMessage());
                }
                if (rivalId <= 0) {
                    ExpLog.e(TAG, "rivalId is invalid.");
                    return;
                }

                // The challenge flag and rival id set here are what separate this launch from
                // pk_answer, which passes only the id and the active flag.
                PkContainerConfig config = new PkContainerConfig.Builder()
                        .setPkId(id)
                        .setRivalId(rivalId)
                        .setPkChallenge(true)
                        .build();
                PkContainerActivity.launch(context, config);

                break;
            }
            case "pk_answer": {
                String id = pageUri.getParamHaveURLDecoder("pk_id");
                String isPblActive = pageUri.getParamHaveURLDecoder("is_pbl_active");
                // Only the exact string "1" turns the flag on; "true", "0" or a missing parameter
                // all give false.
                boolean isbLActive = "1".equals(isPblActive);
                if (TextUtils.isEmpty(id)) {
                    ExpLog.e(TAG, "pkId is empty.");
                    return;
                }
                PkContainerConfig config = new PkContainerConfig.Builder()
                        .setPkId(id)
                        .setPblActive(isbLActive)
                        .build();
                PkContainerActivity.launch(context, config);

                break;
            }
            case "wq_set":
                String type = pageUri.getParamHaveURLDecoder("type");
                WqSetActivity.launch(context, type);
                break;
            default:
                // Unknown page names are only logged and nothing is launched.
                ExpLog.e(TAG, "pageName is no exit.");
                break;
        }
    }

    /**
     * Releases the app helper started in onInit.
     */
    @Override
    public void onDestroy() {
        ExpAppHelper.getInstance().destroy();
    }

    /**
     * Sets up the data config from the component id first, then creates the app helper with the
     * component's context, then initialises sharing with the component's environment; event
     * registration happens separately in afterInit.
     */
    @Override
    public void onInit(ComponentBase measureComponent) {
        initExpDataConfig(measureComponent.getId());
        ExpAppHelper.getInstance().create(measureComponent.getContext());

        //分享组件初始化
        Context context = measureComponent.getContext();
        EleShareAppHelper.getInstance().init(context, measureComponent.getEnvironment());
    }

    /**
     * Only the note-content event is handled, matched ignoring case. The three values are cast to
     * String, so a value of another type throws ClassCastException. They are passed to NoteReturn
     * in the order other data, id, content, which differs from the order they are read. Posting
     * sticky lets a subscriber that registers afterwards still receive the latest note.
     */
    @Override
    public void receiveEvent(Context context, String eventName, MapScriptable params) {
        if ("event_receive_note_content".equalsIgnoreCase(eventName)) {
            String htmlContent = (String) params.get("content");
            String noteId = (String) params.get("id");
            String otherData = (String) params.get("other_data");
            EventBus.postEventSticky("ele_exp_wq_event_refresh_note", new NoteReturn(otherData, noteId, htmlContent));
        }
    }
}
