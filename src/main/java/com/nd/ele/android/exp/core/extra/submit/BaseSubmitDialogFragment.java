/*
 * Shared base for the submit dialogs. It restores the problem context and config from the
 * arguments, builds a SubmitPresenter from them, and then binds the views of one layout that holds
 * a loading panel and a confirm panel. The presenter drives the dialog only through the
 * SubmitContract.View methods implemented here and in subclasses. Subclasses extend initView to
 * choose the starting panel and implement onSubmitError and onSubmitSuccess. Detaching clears the
 * presenter's subscriptions, so a run still in flight is cancelled.
 */
package com.nd.ele.android.exp.core.extra.submit;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.base.BaseCoreDialogFragment;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.player.event.ExpPlayerEventProvider;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

public abstract class BaseSubmitDialogFragment extends BaseCoreDialogFragment implements SubmitContract.View {

    /**
     * Created in afterCreate and null before that, hence the check in onDetach.
     */
    protected SubmitContract.Presenter mPresenter;

    @Restore("problem_context")
    protected ProblemContext mProblemContext;
    @Restore("exp_core_config")
    protected ExpCoreConfig mExpCoreConfig;

    protected LinearLayout mLlConfirm;
    protected TextView mTvConfirmTitle;
    protected TextView mTvConfirmContent;
    protected TextView mTvConfirmCancel;
    protected TextView mTvConfirmSure;
    protected RelativeLayout mRlLoading;
    protected TextView mTvLoadingContent;

    /**
     * Read by the key listener each time back is pressed, not captured when the listener is set.
     */
    protected boolean mDisableBack;

    private void initPresenter() {
        mPresenter = new SubmitPresenter(this,
                ExpDataLayerHelper.INSTANCE.getAnswerService(),
                SchedulerProvider.getInstance(),
                mProblemContext,
                mExpCoreConfig);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The presenter is built before initView so subclass views and click handlers set up there
        // can already use it.
        initPresenter();
        initView();
    }

    @Override
    public void disableBack(boolean disableBack) {
        mDisableBack = disableBack;
        // Returning true from onKey consumes the back key, so the dialog stays open while back is
        // disabled; other keys pass through.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return mDisableBack;
                }
                return false;
            }
        });
        // Outside taps follow the same flag: they cancel only when back is allowed.
        getDialog().setCanceledOnTouchOutside(!mDisableBack);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_fragment_loading_and_confirm;
    }

    @Override
    public boolean isViewAdd() {
        // The presenter checks this before each callback, so results that arrive after removal
        // never reach the views.
        return isAdded();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    protected void initView() {
        mLlConfirm = findView(R.id.ll_confirm);
        mTvConfirmTitle = findView(R.id.tv_confirm_title);
        mTvConfirmContent = findView(R.id.tv_confirm_content);
        mTvConfirmCancel = findView(R.id.tv_confirm_cancel);
        mTvConfirmSure = findView(R.id.tv_confirm_sure);
        mRlLoading = findView(R.id.rl_loading);
        mTvLoadingContent = findView(R.id.tv_loading_content);
    }

    @Override
    public void setLoadingContent(int contentId) {
        mTvLoadingContent.setText(contentId);
    }

    /**
     * Hiding the indicator does not bring back the confirm panel; the subclasses' result callbacks
     * set that themselves.
     */
    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mRlLoading.setVisibility(View.VISIBLE);
            mLlConfirm.setVisibility(View.GONE);
        } else {
            mRlLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Posts the event before dismissing, so the event is sent even though the dialog closes right
     * after.
     */
    protected void postSubmitSuccessEvent(UserPaperAnswer userPaperAnswer) {
        ExpPlayerEventProvider.postSubmitSuccess(userPaperAnswer);
        dismiss();
    }
}
