/*
 * Shows a year's blessings for the current user, a page at a time. onCreate builds the list and
 * starts the first load. Each load fetches the next page in the background, then on the main
 * thread appends rows and shows or hides the more button by comparing the row count with the
 * total. The adapter's row count serves as the paging cursor. Every pending call lives in one
 * CompositeSubscription, which onDestroy clears.
 */
package com.nd.module_birthdaywishes.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.module_birthdaywishes.R;
import com.nd.module_birthdaywishes.common.utils.BirthdayWishesUtils;
import com.nd.module_birthdaywishes.controller.common.BirthdayWishesFactory;
import com.nd.module_birthdaywishes.model.BirthdayWishesBless;
import com.nd.module_birthdaywishes.model.BirthdayWishesBlessLogs;

import java.util.Calendar;
import java.util.concurrent.Callable;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import utils.StackManager;

/**
 * 祝福列表: the wishes the signed-in user got in a year (extra BIRTHDAY_YEAR, else this year), a
 * page at a time.
 */
public class BirthdayWishesBlessListActivity extends Activity {
    /**
     * Also used as the limit on each request; the next offset grows by however many rows came
     * back.
     */
    private static final int PAGE_SIZE = 20;

    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private TextView head;
    private View more;
    private ArrayAdapter<String> adapter;
    private int year;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StackManager.addActivity(this);
        setContentView(R.layout.birthdaywishes_activity_list);
        // When the extra is absent, the device's current calendar year is used.
        year = getIntent().getIntExtra("BIRTHDAY_YEAR", Calendar.getInstance().get(Calendar.YEAR));
        head = (TextView) findViewById(R.id.birthdaywishes_list_head);
        more = findViewById(R.id.birthdaywishes_list_more);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.birthdaywishes_list)).setAdapter(adapter);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });
        head.setText(R.string.birthdaywishes_loading);
        load();
    }

    private void load() {
        // Read before the call starts, so the request asks for the rows after those already shown;
        // with 20 rows shown, the next request uses offset 20 and limit 20.
        final int offset = adapter.getCount();
        subscriptions.add(BirthdayWishesPages.load(new Callable<BirthdayWishesBlessLogs>() {
            @Override
            public BirthdayWishesBlessLogs call() throws Exception {
                return BirthdayWishesFactory.instance.getTaskBirthdayOperator().getBirthdayWishesBlessLogs(
                        BirthdayWishesUtils.getCurrentUidString(), year, offset, PAGE_SIZE);
            }
        }, new Action1<BirthdayWishesBlessLogs>() {
            @Override
            public void call(BirthdayWishesBlessLogs logs) {
                head.setText(getString(R.string.birthdaywishes_bless_total, logs.getTotal(), year));
                if (logs.getItems() != null) {
                    for (BirthdayWishesBless bless : logs.getItems()) {
                        adapter.add(getString(R.string.birthdaywishes_bless_item, bless.getUser_id(), bless.getBless_time()));
                    }
                }
                // With a total of 45, the button stays visible after two loads (40 < 45) and is
                // hidden after the third (45). A total of 0 hides it after the first load.
                more.setVisibility(adapter.getCount() < logs.getTotal() ? View.VISIBLE : View.GONE);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                head.setText(BirthdayWishesPages.errorText(BirthdayWishesBlessListActivity.this, throwable));
            }
        }));
    }

    @Override
    protected void onDestroy() {
        // Drops pending calls so no callback touches the views once the activity is gone.
        subscriptions.unsubscribe();
        super.onDestroy();
    }
}
