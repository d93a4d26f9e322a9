/*
 * Base screen for the module's activities. The final onCreate starts the PageDelegate, then runs
 * onBaseCreate and afterCreate, so subclasses extend those two hooks instead of onCreate. A single
 * isDestroy flag, true until onBaseCreate and again after onDestroy, gates the progress dialog,
 * whose show and dismiss are posted to the shared handler. Each instance registers with
 * ActivityManager on create and removes itself on destroy, while resume and pause report lifecycle
 * and page statistics keyed by getStatisticPageId.
 */
package com.nd.sdp.android.module.bbm.activity;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;

import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.sdp.android.module.bbm.utils.ActivityManager;
import com.nd.sdp.android.module.bbm.utils.StatisticHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RetrieveDataCommand;
import com.nd.smartcan.frame.view.PageDelegate;

import java.util.Map;

/**
 * baseActivity
 *
 */
public abstract class BaseActivity extends SocialBaseCompatActivity {

    /**
     * Set to this in onBaseCreate, so it is null before that hook runs.
     */
    protected BaseActivity context;
    protected ProgressDialog progressDialog;
    public Handler handler = new Handler();
    /**
     * Starts true so progress calls made before onBaseCreate are ignored.
     */
    private boolean isDestroy = true;

    public BaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected void afterCreate(Bundle savedInstanceState) {
    }

    public void dismissProgress() {
        // Skipped once destroyed; the dismiss itself is deferred to a later turn of the handler's
        // thread.
        if (!isDestroy && handler != null) {
            handler.post(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    if (progressDialog != null) {
                        try {
                            // Dismiss can throw if the window is already gone, so failures are
                            // only logged.
                            progressDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Unchecked cast: a wrong T fails with ClassCastException at the caller's assignment, not
     * here.
     */
    protected <T> T findView(int id) {
        return (T) findViewById(id);
    }

    /**
     * Return null or empty to skip page start and end events; lifecycle events are still sent.
     */
    protected abstract String getStatisticPageId();

    protected void onBaseCreate(Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden on entry and pans the window instead of resizing it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 不能横屏
        context = this;
        // From here on, showProgress and dismissProgress take effect.
        isDestroy = false;
        ActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delegate is started before the hooks so commands posted from them can run.
        mPageDelegate.onStart();
        onBaseCreate(savedInstanceState);
        afterCreate(savedInstanceState);
    }

    /**
     * The dialog is dismissed directly here, because dismissProgress only posts the dismiss and the
     * dialog window would still be attached when the activity is destroyed.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // isDestroy is still false here, so a dismiss is also posted, and it dismisses the already
        // closed dialog again.
        dismissProgress();
        isDestroy = true;
        // Removes this activity from the manager's list directly, undoing the addActivity in
        // onBaseCreate.
        ActivityManager.getInstance().getActivityList().remove(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticHelper.INSTANCE.sendLifeEvent(this, "onPause");

        if (!TextUtils.isEmpty(getStatisticPageId()))
                StatisticHelper.INSTANCE.sendPageEvent(this, "onPageEnd", getStatisticPageId());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The delegate is stopped in onStop, so it is restarted here when the screen comes back.
        mPageDelegate.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        StatisticHelper.INSTANCE.sendLifeEvent(this, "onResume");

        if (!TextUtils.isEmpty(getStatisticPageId()))
                StatisticHelper.INSTANCE.sendPageEvent(this, "onPageStart", getStatisticPageId());
    }


    @Override
    protected void onStop() {
        super.onStop();
        mPageDelegate.onStop();
    }

    /**
     * A field initializer, so the delegate exists before onCreate calls onStart on it.
     */
    private PageDelegate mPageDelegate = new PageDelegate(this);

    public <T> void postCommand(Command<T> command, CommandCallback<T> callback) {
        mPageDelegate.postCommand(command, callback);
    }

    public <T> void postCommand(RetrieveDataCommand<T> command,
                                T targetData, Map<String, Object> otherParams, boolean useSimpleParams) {
        mPageDelegate.postCommand(command, targetData, otherParams, useSimpleParams);
    }

    public void showProgress() {
        if (!isDestroy) {
            handler.post(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    // Checked again because the activity may be destroyed between posting and
                    // running.
                    if (isDestroy) {
                        return;
                    }
                    // The dialog is made once and reused by later calls; touches outside it do not
                    // close it.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(context);
                        progressDialog.setCanceledOnTouchOutside(false);
                    }
                    progressDialog.show();
                }
            });
        }
    }
}
