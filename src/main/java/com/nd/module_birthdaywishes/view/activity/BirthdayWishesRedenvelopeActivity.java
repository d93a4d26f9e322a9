/*
 * Shows who sent the current user red-envelope (BONUS) surprises in a given year, with one award
 * button. start puts the year in the intent. onCreate shows the button bar, wires the first button
 * to the component's award notification and hides the second. It then loads the senders in the
 * background and fills the header and one row per sender on the main thread. onDestroy clears the
 * pending load.
 */
package com.nd.module_birthdaywishes.view.activity;

import android.content.Context;
import android.content.Intent;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.module_birthdaywishes.R;
import com.nd.module_birthdaywishes.component.BirthdayWishesComponent;
import com.nd.module_birthdaywishes.controller.b.b.SurpriseFacade;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurpriseType;
import com.nd.module_birthdaywishes.model.ResultGetSurpriseSenders;
import com.nd.module_birthdaywishes.view.utils.EmoneyUtils;

import java.util.concurrent.Callable;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import utils.StackManager;

/**
 * 红包: who sent the signed-in user red envelopes in a year, and the button that asks for the
 * award.
 */
public class BirthdayWishesRedenvelopeActivity extends Activity {
    /**
     * Written by start and read by onCreate with getStringExtra, so the year travels as text.
     */
    private static final String EXTRA_YEAR = "year";

    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private TextView head;
    private ArrayAdapter<String> adapter;

    public static void start(Context context, String year) {
        Intent intent = new Intent(context, BirthdayWishesRedenvelopeActivity.class);
        intent.putExtra(EXTRA_YEAR, year);
        BirthdayWishesPages.start(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StackManager.addActivity(this);
        setContentView(R.layout.birthdaywishes_activity_list);
        final String year = getIntent().getStringExtra(EXTRA_YEAR);
        head = (TextView) findViewById(R.id.birthdaywishes_list_head);
        // Of the screens that share this list layout, only this one uses its button bar: the first
        // button becomes the award button and the second is hidden.
        findViewById(R.id.birthdaywishes_list_buttons).setVisibility(View.VISIBLE);
        Button award = (Button) findViewById(R.id.birthdaywishes_list_button1);
        award.setText(R.string.birthdaywishes_get_award);
        award.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the tap to the component; this screen does not change or reload its list
                // afterward.
                BirthdayWishesComponent.notifyClickGetAward(BirthdayWishesRedenvelopeActivity.this);
            }
        });
        findViewById(R.id.birthdaywishes_list_button2).setVisibility(View.GONE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.birthdaywishes_list)).setAdapter(adapter);
        head.setText(R.string.birthdaywishes_loading);
        subscriptions.add(BirthdayWishesPages.load(new Callable<ResultGetSurpriseSenders>() {
            @Override
            public ResultGetSurpriseSenders call() throws Exception {
                // Offset 0 and limit 50, so only the first fifty senders are shown, with no
                // paging.
                return new SurpriseFacade().getSurpriseSenders(BirthdayWishesSurpriseType.BONUS, 0, 50, year);
            }
        }, new Action1<ResultGetSurpriseSenders>() {
            @Override
            public void call(ResultGetSurpriseSenders senders) {
                // Two lines: the title with the e-money name from EmoneyUtils, then the sender
                // total and the year; a null year prints as empty text.
                head.setText(getString(R.string.birthdaywishes_redenvelope_title, EmoneyUtils.emoneyName) + "\n"
                        + getString(R.string.birthdaywishes_redenvelope_total, senders.getTotal(), year == null ? "" : year));
                if (senders.getItems() != null) {
                    for (ResultGetSurpriseSenders.Sender sender : senders.getItems()) {
                        // One row per sender with their id and how many envelopes they sent; a
                        // null item list leaves only the header.
                        adapter.add(getString(R.string.birthdaywishes_redenvelope_item, sender.getSend_uid(), sender.getCount()));
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                head.setText(BirthdayWishesPages.errorText(BirthdayWishesRedenvelopeActivity.this, throwable));
            }
        }));
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops the callbacks from touching views after destroy.
        subscriptions.unsubscribe();
        super.onDestroy();
    }
}
