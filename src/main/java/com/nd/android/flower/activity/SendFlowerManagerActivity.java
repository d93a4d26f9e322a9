/*
 * Lets the signed-in user give flowers to one receiver. onCreate either fixes the receiver from
 * the flower_uid extra or loads a recommendation list, and a tap on a row chooses that user.
 * setTarget records the receiver in mTargetUid and fetches how many flowers may be given to it.
 * send checks the typed amount, calls FlowerApi.send, then selects the receiver again to refresh
 * that count. FlowerApi answers on the UI thread, so views and fields are touched only there.
 */
package com.nd.android.flower.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.backpacksystem.sdk.bean.FlowerValidCountInfo;
import com.nd.android.backpacksystem.sdk.bean.flower.FlowerSendResult;
import com.nd.android.backpacksystem.sdk.bean.flower.SendTargetUsers;
import com.nd.android.flower.R;
import com.nd.android.flower.business.FlowerApi;
import com.nd.android.flower.util.ToastUtils2;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

/**
 * 送花页面: gives flowers, with a note, to the user the extra flower_uid names; without one
 * (the signed-in user's own circle) the receiver is picked from the service's recommendations.
 * Shows how many flowers the signed-in user can give that receiver.
 */
public class SendFlowerManagerActivity extends SocialBaseCompatActivity {
    private static final int RECOMMENDATION_SIZE = 10;

    private TextView mTargetText;
    private TextView mValidText;
    private EditText mAmountEdit;
    private EditText mAdditionEdit;
    /**
     * Holds uids in the same order as the list rows, so a tapped position maps straight to its
     * uid.
     */
    private final List<Long> mRecommended = new ArrayList<Long>();
    /**
     * Stays 0 until a receiver is chosen; send refuses to run while it is not positive.
     */
    private long mTargetUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flower_send_manager_activity);
        mTargetText = (TextView) findViewById(R.id.flower_send_target);
        mValidText = (TextView) findViewById(R.id.flower_send_valid);
        mAmountEdit = (EditText) findViewById(R.id.flower_send_amount);
        mAdditionEdit = (EditText) findViewById(R.id.flower_send_addition);
        findViewById(R.id.flower_send_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        ListView recommendList = (ListView) findViewById(R.id.flower_send_recommend);
        recommendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setTarget(mRecommended.get(position));
            }
        });
        // A missing extra reads as 0, and any uid of 0 or below falls through to choosing from
        // recommendations.
        long uid = getIntent().getLongExtra("flower_uid", 0);
        if (uid > 0) {
            recommendList.setVisibility(View.GONE);
            setTarget(uid);
        } else {
            mTargetText.setText(R.string.flower_send_choose);
            loadRecommendation(recommendList);
        }
    }

    private void loadRecommendation(final ListView list) {
        FlowerApi.getRecommendation(RECOMMENDATION_SIZE, new FlowerApi.ResultListener<SendTargetUsers>() {
            @Override
            public void onResult(SendTargetUsers users, DaoException exception) {
                if (exception != null) {
                    showError(exception);
                    return;
                }
                List<String> names = new ArrayList<String>();
                // Cleared and then refilled together with names, one entry per uid, so row
                // positions match mRecommended.
                mRecommended.clear();
                // A null answer or a null uid list produces an empty list rather than an error.
                if (users != null && users.getUids() != null) {
                    for (Long uid : users.getUids()) {
                        mRecommended.add(uid);
                        names.add(displayName(uid));
                    }
                }
                list.setAdapter(new ArrayAdapter<String>(SendFlowerManagerActivity.this,
                        android.R.layout.simple_list_item_1, names));
            }
        });
    }

    private void setTarget(final long uid) {
        mTargetUid = uid;
        mTargetText.setText(getString(R.string.flower_send_to, displayName(uid)));
        FlowerApi.getValidCount(uid, new FlowerApi.ResultListener<FlowerValidCountInfo>() {
            @Override
            public void onResult(FlowerValidCountInfo info, DaoException exception) {
                // Drops a stale answer. If the user picks A and then B before A's count arrives,
                // A's callback sees mTargetUid equal to B and returns without touching the view.
                if (uid != mTargetUid) {
                    return;
                }
                if (exception != null) {
                    showError(exception);
                } else if (info != null) {
                    mValidText.setText(getString(R.string.flower_send_valid_count, info.getValidCount()));
                }
            }
        });
    }

    private void send() {
        if (mTargetUid <= 0) {
            ToastUtils2.showToast(this, R.string.flower_send_choose);
            return;
        }
        String text = mAmountEdit.getText().toString().trim();
        // isDigitsOnly is true for an empty string, hence the length check. Allowing at most five
        // digits keeps parseInt within int range. "007" gives 7, while "", "0", "12a" or "123456"
        // give 0 and are rejected below.
        final int amount = TextUtils.isDigitsOnly(text) && text.length() > 0 && text.length() < 6 ? Integer.parseInt(text) : 0;
        if (amount <= 0) {
            ToastUtils2.showToast(this, R.string.flower_send_amount_err);
            return;
        }
        // Copied so the toast and the refresh use the receiver this gift went to, even if the user
        // picks another before the answer comes.
        final long target = mTargetUid;
        FlowerApi.send(this, target, amount, mAdditionEdit.getText().toString(),
                new FlowerApi.ResultListener<FlowerSendResult>() {
                    @Override
                    public void onResult(FlowerSendResult result, DaoException exception) {
                        if (exception != null) {
                            showError(exception);
                            return;
                        }
                        ToastUtils2.showToast(SendFlowerManagerActivity.this,
                                getString(R.string.flower_send_succ, amount, displayName(target)));
                        // Selecting the receiver again fetches the count it may still receive
                        // after this gift.
                        setTarget(target);
                    }
                });
    }

    private void showError(DaoException exception) {
        // Shows the server's message when the exception carries one, and the generic failure text
        // otherwise.
        if (exception.getExtraErrorInfo() != null && !TextUtils.isEmpty(exception.getExtraErrorInfo().getMessage())) {
            ToastUtils2.showToast(this, exception.getExtraErrorInfo().getMessage());
        } else {
            ToastUtils2.showToast(this, R.string.flower_send_fail);
        }
    }

    private static String displayName(long uid) {
        // Looks only in the cache; with no cache entry, a bare User holding just the uid is
        // formatted instead.
        User user = User.getUserDetailFromCache(uid, "nickname");
        return UserHelper.getUserDisplayName(user != null ? user : new User(uid));
    }
}
