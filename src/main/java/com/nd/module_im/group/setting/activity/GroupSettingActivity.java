/*
 * Loads a group off the main thread and fills the settings page's name and member lines. onCreate
 * looks the group up on the device first and falls back to the group service, then delivers the
 * result on the main thread. An error is shown as a toast of its message. The subscription is kept
 * so that onDestroy can cancel it, which stops a late result from touching a destroyed activity's
 * views.
 */
package com.nd.module_im.group.setting.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;

import java.util.concurrent.Callable;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/** A group's settings page (extra gid): its name and members, from the device or the group service. */
public class GroupSettingActivity extends Activity {

    /**
     * Set in onCreate and held only so that onDestroy can cancel the load.
     */
    private Subscription mSubscription;

    public static void start(Context context, long gid) {
        context.startActivity(new Intent(context, GroupSettingActivity.class).putExtra("gid", gid));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_group_setting_activity);
        // A missing extra gives gid 0, which is then looked up like any other gid.
        final long gid = getIntent().getLongExtra("gid", 0);
        mSubscription = Observable.fromCallable(new Callable<Group>() {
            @Override
            public Group call() throws Exception {
                Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
                // getGroup is called only when the local lookup returns null.
                return group != null ? group : _IMManager.instance.getMyGroups().getGroup(gid);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Group>() {
            @Override
            public void call(Group group) {
                ((TextView) findViewById(R.id.im_group_setting_name)).setText(group.getGroupName());
                ((TextView) findViewById(R.id.im_group_setting_members)).setText(getString(R.string.im_group_members,
                        group.getMembers().size(), TextUtils.join(", ", group.getMembers())));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtils.display(GroupSettingActivity.this, throwable.getMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
