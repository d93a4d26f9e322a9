/*
 * Opens a wrong-question set for the type given at launch. launch stores the type as an intent
 * extra under ARG_TYPE, the key that the @Restore field names. afterCreate shows a loading text
 * and asks WqGatewayManager for a sitting that redoes the user's wrong questions of that type. On
 * success it launches the answer container with that sitting's exam, sitting, paper and answer
 * ids, then finishes. On failure the loading text is replaced by the error message. onDestroy
 * cancels a request that is still pending.
 */
package com.nd.ele.android.exp.wq.wrongset;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.nd.ele.android.exp.core.base.BaseCoreCompatActivity;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.wq.UserExamSessionForWrongRedoParam;
import com.nd.ele.android.exp.data.service.manager.WqGatewayManager;
import com.nd.ele.android.exp.wq.response.WqResponseContainerActivity;
import com.nd.ele.android.exp.wq.response.WqResponseContainerConfig;
import com.nd.hy.android.commons.data.Restore;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The wrong-question set (page wq_set?type=): asks for a sitting that redoes the user's wrong
 * questions of that type and opens it in the wrong-question answer screen.
 */
public class WqSetActivity extends BaseCoreCompatActivity {

    private static final String ARG_TYPE = "type";

    @Restore(ARG_TYPE)
    private String mType;

    private Subscription mSubscription;

    public static void launch(Context context, String type) {
        Intent intent = new Intent(context, WqSetActivity.class);
        intent.putExtra(ARG_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        final TextView tvState = new TextView(this);
        tvState.setText(com.nd.ele.android.exp.core.R.string.ele_exp_loading_paper);
        // The only content of this screen is a text view that shows progress or an error.
        setContentView(tvState);
        // The type read from the launch extra is wrapped into the request parameter.
        mSubscription = new WqGatewayManager().getWrongRedoExamSession(new UserExamSessionForWrongRedoParam(mType))
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Action1<UserExamSession>() {
                    @Override
                    public void call(UserExamSession session) {
                        // Every id comes from the returned sitting; the response type is always 1
                        // here.
                        WqResponseContainerActivity.launch(WqSetActivity.this, new WqResponseContainerConfig.Builder()
                                .setExamId(session.getExamId())
                                .setSessionId(session.getId())
                                .setPaperId(session.getPaperId())
                                .setUserPaperAnswerId(session.getUserPaperAnswerId())
                                .setResponseType(1)
                                .build());
                        // Finishing right after the launch keeps this loading page out of the back
                        // stack.
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        tvState.setText(e.getMessage());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Null if afterCreate never ran; otherwise unsubscribing stops a late result from
        // launching a screen from a destroyed activity.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
