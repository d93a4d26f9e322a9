/*
 * Posts a framework Command only when the activity exists and the network is connected. With no
 * connection, the callback fails at once with a CmdException carrying the localised network error.
 * When safeFinshing is true, the callback is wrapped so that results arriving after the activity
 * starts finishing are dropped.
 */
package com.nd.android.u.tast.lottery.util;

import android.app.Activity;

import com.nd.android.lottery.R;
import com.nd.android.u.tast.lottery.common.CmdException;
import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.CommandHandler;

public class PostCommandUtils {

    /**
     * 发送command统一处理
     * @param activity 需要判断网络 或者 判断Activity 是否finishing
     * @param command 对应的Command
     * @param callback 对应的CommandCallback 返回的callback
     * @param safeFinshing 表示对callback中的 onSuccess、onFail 进行 isFinishing判断
     */
    public static <T> void postCommand(final Activity activity,
                                       Command<T> command, final CommandCallback<T> callback, boolean safeFinshing){
        // A null activity posts nothing, and the callback is never called.
        if(activity != null){
            if(NetworkUtil.isNetworkConnected(activity.getApplicationContext()))
            {
                if(safeFinshing){
                    // The wrapper checks isFinishing when the result is delivered, not when it is
                    // posted. So a screen closed while the command runs gets neither onSuccess nor
                    // onFail.
                    CommandHandler.postCommand(command, new CommandCallback<T>() {
                        @Override
                        public void onFail(Exception e) {
                            if (!activity.isFinishing()) {
                                callback.onFail(e);
                            }
                        }

                        @Override
                        public void onSuccess(T data) {
                            if (!activity.isFinishing()) {
                                callback.onSuccess(data);
                            }
                        }
                    });
                }else{
                    CommandHandler.postCommand(command, callback);
                }
            }
            else
            {
                callback.onFail(new CmdException(activity.getString(R.string.lot_network_error),null,null));
            }
        }
    }
}
