/*
 * Base screen that owns a LoadDataProgressDialog and forwards command posting to shared helpers.
 * The dialog exists only between onCreate and onDestroy, so every lock and unlock method must be
 * called inside that window or it dereferences null. The plain and ByBlock lock pairs reach
 * different dialog methods, and their no-argument forms pass an empty message.
 */
package com.nd.android.u.tast.lottery.common;

import android.os.Bundle;

import com.nd.android.u.tast.lottery.util.LoadDataProgressDialog;
import com.nd.android.u.tast.lottery.util.PostCommandUtils;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.CommandHandler;
import com.nd.smartcan.frame.command.RetrieveDataCommand;

import java.util.Map;

public class BaseActivity extends SocialBaseCompatActivity {
    private LoadDataProgressDialog mProgressDialog;

    public BaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void lockLoadData() {
        lockLoadData("");
    }

    public void lockLoadData(String message) {
        this.mProgressDialog.lockLoadData(message);
    }

    public void lockLoadDataByBlock() {
        this.lockLoadDataByBlock("");
    }

    public void lockLoadDataByBlock(String message) {
        this.mProgressDialog.lockLoadData_Block(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here rather than in the constructor, so lock calls made before onCreate find no
        // dialog.
        this.mProgressDialog = new LoadDataProgressDialog(this);
    }

    @Override
    protected void onDestroy() {
        // Both dismissProgress variants run before the reference is cleared; the null check covers
        // a dialog that was never created.
        if(this.mProgressDialog != null) {
            this.mProgressDialog.dismissProgress(false);
            this.mProgressDialog.dismissProgress(true);
            this.mProgressDialog = null;
        }

        super.onDestroy();
    }

    public <T> void postCommand(Command<T> command, CommandCallback<T> commandCallback) {
        // Same as the three-argument form with show_dialog set to true.
        this.postCommand(command, commandCallback, true);
    }

    protected <T> void postCommand(Command<T> command, CommandCallback<T> commandCallback, boolean show_dialog) {
        PostCommandUtils.postCommand(this, command, commandCallback, show_dialog);
    }

    /**
     * This overload bypasses PostCommandUtils and this activity, handing the command, its argument
     * and its parameters straight to CommandHandler.
     */
    public <T> void postCommand(RetrieveDataCommand<T> command, T t, Map<String, Object> paramsMap, boolean show_prg_dialog) {
        CommandHandler.postCommand(command, t, paramsMap, show_prg_dialog);
    }

    public void unLockLoadData() {
        this.mProgressDialog.unLockLoadData();
    }

    public void unLockLoadDataByBlock() {
        this.mProgressDialog.unLockLoadData_Block();
    }
}
