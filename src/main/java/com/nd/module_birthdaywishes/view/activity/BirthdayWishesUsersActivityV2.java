/*
 * Lists birthday users either for today, through BirthdayWishesUsersPresenter, or for a date typed
 * in, through loadDate. Both routes end in the same UsersCallback methods, showLoading, showUsers
 * and showError. `shownDate` remembers which route is current, so `reload` repeats it; a local
 * flower broadcast naming a listed user calls reload too. onCreate also tidies the avatar cache:
 * it deletes stale avatars, queues avatars not yet downloaded, and asks the presenter for the next
 * day's users. onDestroy unregisters the receiver and ends both the presenter's and this
 * activity's subscriptions.
 */
package com.nd.module_birthdaywishes.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.module_birthdaywishes.R;
import com.nd.module_birthdaywishes.common.utils.BirthdayWishesUtils;
import com.nd.module_birthdaywishes.common.utils.ErrorMessageHelper;
import com.nd.module_birthdaywishes.common.utils.image.BirthdayImageLoader;
import com.nd.module_birthdaywishes.component.BirthdayWishesComponent;
import com.nd.module_birthdaywishes.controller.common.BirthdayWishesFactory;
import com.nd.module_birthdaywishes.db.BirthdayWishesDbHelper;
import com.nd.module_birthdaywishes.model.BirthdayWishesAvatar;
import com.nd.module_birthdaywishes.model.BirthdayWishesUser;
import com.nd.module_birthdaywishes.model.BirthdayWishesUsers;
import com.nd.module_birthdaywishes.presenter.BirthdayWishesView;
import com.nd.module_birthdaywishes.presenter.impl.BirthdayWishesUsersPresenter;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

import utils.StackManager;

/**
 * 生日寿星: today's birthday users (or those of a date typed in), each with the avatar, a flower
 * and a wishes button. Tomorrow's avatars are fetched ahead and stale ones dropped.
 */
public class BirthdayWishesUsersActivityV2 extends Activity implements BirthdayWishesView.UsersCallback {
    private static final String TAG = "BirthdayWishesUsers";
    /** The local broadcast the component sends when a user's received flowers change. */
    private static final String ACTION_FLOWER_REFRESH = "com.nd.module_birthdaywishes.view.widget.BirthdayWishesUserItem";

    private BirthdayWishesUsersPresenter presenter;
    private TextView state;
    private EditText date;
    private UserAdapter adapter;
    /**
     * Null until a valid date is entered; after that, every reload, including ones triggered by
     * flower broadcasts, stays on that date.
     */
    private String shownDate;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    private final BroadcastReceiver flowerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Compares each listed user's id with the broadcast uid and reloads at most once, and
            // only when the changed user is on screen.
            String uid = intent.getStringExtra("uid");
            for (int i = 0; i < adapter.getCount(); i++) {
                if (adapter.getItem(i).getUser_id().equals(uid)) {
                    Log.i(TAG, "flowers of " + uid + " changed, reloading");
                    reload();
                    return;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StackManager.addActivity(this);
        setContentView(R.layout.birthdaywishes_activity_users);
        state = (TextView) findViewById(R.id.birthdaywishes_users_state);
        date = (EditText) findViewById(R.id.birthdaywishes_users_date);
        adapter = new UserAdapter();
        ((ListView) findViewById(R.id.birthdaywishes_users_list)).setAdapter(adapter);
        findViewById(R.id.birthdaywishes_users_date_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = date.getText().toString().trim();
                // Accepts only eight digits. For example, "1234" fails on length and "2024ab12"
                // fails the numeric check; either way the list stays as it is.
                if (text.length() != 8 || !BirthdayWishesUtils.isNumeric(text)) {
                    Toast.makeText(BirthdayWishesUsersActivityV2.this, R.string.birthdaywishes_date_invalid, Toast.LENGTH_SHORT).show();
                    return;
                }
                shownDate = text;
                reload();
            }
        });
        findViewById(R.id.birthdaywishes_users_bless_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppFactory.instance().goPage(BirthdayWishesUsersActivityV2.this, "cmp://com.nd.social.birthdaywishes/birthdaywishes_bless_list");
            }
        });
        findViewById(R.id.birthdaywishes_users_mine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppFactory.instance().goPage(BirthdayWishesUsersActivityV2.this, "cmp://com.nd.social.birthdaywishes/birthdaywishes_bless_mine");
            }
        });
        LocalBroadcastManager.getInstance(this).registerReceiver(flowerReceiver, new IntentFilter(ACTION_FLOWER_REFRESH));

        presenter = new BirthdayWishesUsersPresenter(this);
        reload();
        // tomorrow's birthday users: their avatars are fetched now, older ones dropped
        Date today = new Date();
        // The stale avatars are queried before their rows are deleted, because their cached images
        // can only be found while the rows still exist.
        List<BirthdayWishesAvatar> stale = BirthdayWishesDbHelper.queryStaleAvatars(this, today);
        BirthdayImageLoader.getInstance().configure(this, null).deleteCachedAvatars(stale);
        BirthdayWishesDbHelper.deleteStaleAvatars(this, today);
        List<BirthdayWishesAvatar> pending = new ArrayList<>();
        for (BirthdayWishesAvatar avatar : BirthdayWishesDbHelper.queryAvatarsByDate(this, today)) {
            // Only avatars whose download_state is 0 are queued for download.
            if (avatar.getDownload_state() == 0) {
                pending.add(avatar);
            }
        }
        presenter.downloadAvatars(this, pending);
        // Asks the presenter for the next day's users, using the date string BirthdayWishesUtils
        // builds from today.
        presenter.loadBirthdayUsersFor(this, BirthdayWishesUtils.getNextDayString(today));
    }

    /** Today's users, or those of the date asked for. */
    private void reload() {
        if (shownDate == null) {
            presenter.loadBirthdayUsers(this);
        } else {
            loadDate(shownDate);
        }
    }

    /**
     * Runs the date query through BirthdayWishesPages.load. A null or unavailable result is thrown
     * as an exception carrying the empty-list text, so the error callback shows it.
     */
    private void loadDate(final String day) {
        showLoading(true);
        subscriptions.add(BirthdayWishesPages.load(new Callable<BirthdayWishesUsers>() {
            @Override
            public BirthdayWishesUsers call() throws Exception {
                BirthdayWishesUsers users = BirthdayWishesFactory.instance.getTaskBirthdayOperator().getBirthdayUsersByDate(day);
                if (users == null || !users.isAvailable()) {
                    throw new Exception(getString(R.string.birthdaywishes_get_birthday_users_empty));
                }
                return users;
            }
        }, new Action1<BirthdayWishesUsers>() {
            @Override
            public void call(BirthdayWishesUsers users) {
                showUsers(users);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                String message = ErrorMessageHelper.getErrorMessage(BirthdayWishesUsersActivityV2.this, throwable);
                // Falls back to the exception's own message when the helper has no text for it,
                // which covers the empty-list exception thrown above.
                showError(message != null ? message : throwable.getMessage());
            }
        }));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(flowerReceiver);
        presenter.unsubscribe();
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void showLoading(boolean flag) {
        // Only the loading state writes text; showLoading(false) leaves the line for showUsers or
        // showError to set.
        if (flag) {
            state.setText(R.string.birthdaywishes_loading);
        }
    }

    @Override
    public void showUsers(BirthdayWishesUsers users) {
        state.setText(getString(R.string.birthdaywishes_users_count, users.getItems().size()));
        adapter.clear();
        adapter.addAll(users.getItems());
    }

    @Override
    public void showError(String msg) {
        state.setText(msg);
        // Clears the list so an error never stands beside the users of an earlier load.
        adapter.clear();
    }

    private class UserAdapter extends ArrayAdapter<BirthdayWishesUser> {
        UserAdapter() {
            super(BirthdayWishesUsersActivityV2.this, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.birthdaywishes_item_user, parent, false);
            final BirthdayWishesUser user = getItem(position);
            // A user without bless info shows an empty day and a count of 0, and the day's empty
            // string also drives the year choice below.
            final String day = user.getBless_info() == null || user.getBless_info().getBless_day() == null ? ""
                    : user.getBless_info().getBless_day();
            int count = user.getBless_info() == null ? 0 : user.getBless_info().getBless_count();
            ((TextView) view.findViewById(R.id.birthdaywishes_user_name)).setText(user.getUser_id());
            ((TextView) view.findViewById(R.id.birthdaywishes_user_info)).setText(getString(R.string.birthdaywishes_user_info, day, count));
            ImageView avatar = (ImageView) view.findViewById(R.id.birthdaywishes_user_avatar);
            BirthdayImageLoader.getInstance().displayCircleAvatar(user.getUser_id(), avatar);
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BirthdayWishesComponent.notifyClickPortrait(getContext(), user.getUser_id());
                }
            });
            view.findViewById(R.id.birthdaywishes_user_flower).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the user's id as both of the id arguments, and 1 as the last.
                    BirthdayWishesComponent.notifyClickSendFlower(getContext(), user.getUser_id(), user.getUser_id(), 1);
                }
            });
            view.findViewById(R.id.birthdaywishes_user_bless).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Takes the first four characters of the bless day as the year. A day shorter
                    // than four characters, such as the empty day, uses the current calendar year.
                    String year = day.length() < 4 ? String.valueOf(Calendar.getInstance().get(Calendar.YEAR)) : day.substring(0, 4);
                    AppFactory.instance().goPage(getContext(), "cmp://com.nd.social.birthdaywishes/birthdaywishes_make_bless?birthday_user_id="
                            + user.getUser_id() + "&year=" + year + "&birthday=" + day);
                }
            });
            return view;
        }
    }
}
