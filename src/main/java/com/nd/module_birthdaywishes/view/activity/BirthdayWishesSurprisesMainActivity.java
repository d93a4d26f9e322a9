/*
 * Shows the signed-in user's surprise counts in the head line and lists either received or sent
 * surprises, switched by two buttons. The `received` flag picks which list `load` fetches. `shown`
 * keeps the surprise objects behind the adapter's text rows, so a tap on a received row can open
 * its detail page by position. All loads go through BirthdayWishesPages.load and are collected in
 * `subscriptions`, which onDestroy ends.
 */
package com.nd.module_birthdaywishes.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.module_birthdaywishes.R;
import com.nd.module_birthdaywishes.common.utils.BirthdayWishesUtils;
import com.nd.module_birthdaywishes.controller.b.b.SurpriseFacade;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurprise;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurprises;
import com.nd.module_birthdaywishes.model.ResultGetSurpriseStats;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import utils.StackManager;

/**
 * 我的祝福: how many surprises the signed-in user received and sent, and either list; a received
 * one opens as the received-wishes page does.
 */
public class BirthdayWishesSurprisesMainActivity extends Activity {
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private final SurpriseFacade facade = new SurpriseFacade();
    /**
     * Parallel to the adapter's rows: row i shows shown.get(i). It is not extended by the
     * empty-list placeholder row.
     */
    private final List<BirthdayWishesSurprise> shown = new ArrayList<>();
    private TextView head;
    private ArrayAdapter<String> adapter;
    /**
     * Starts true, so the page opens on the received list.
     */
    private boolean received = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StackManager.addActivity(this);
        setContentView(R.layout.birthdaywishes_activity_list);
        head = (TextView) findViewById(R.id.birthdaywishes_list_head);
        findViewById(R.id.birthdaywishes_list_buttons).setVisibility(View.VISIBLE);
        Button receivedButton = (Button) findViewById(R.id.birthdaywishes_list_button1);
        Button sentButton = (Button) findViewById(R.id.birthdaywishes_list_button2);
        receivedButton.setText(R.string.birthdaywishes_received);
        sentButton.setText(R.string.birthdaywishes_sent);
        receivedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                received = true;
                load();
            }
        });
        sentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                received = false;
                load();
            }
        });
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = (ListView) findViewById(R.id.birthdaywishes_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The size check skips the placeholder row added when the list is empty. Sent
                // surprises open nothing.
                if (received && position < shown.size()) {
                    BirthdayWishesSurprise surprise = shown.get(position);
                    AppFactory.instance().goPage(BirthdayWishesSurprisesMainActivity.this,
                            "cmp://com.nd.social.birthdaywishes/birthdaywishes_received_bless?type=" + surprise.getType()
                                    + "&birthday_user_id=" + surprise.getReceive_uid() + "&year=" + surprise.getYear());
                }
            }
        });
        // The counts load once per opening and are not refreshed when switching lists.
        head.setText(R.string.birthdaywishes_loading);
        subscriptions.add(BirthdayWishesPages.load(new Callable<ResultGetSurpriseStats>() {
            @Override
            public ResultGetSurpriseStats call() throws Exception {
                return facade.getSurpriseStats(null);
            }
        }, new Action1<ResultGetSurpriseStats>() {
            @Override
            public void call(ResultGetSurpriseStats stats) {
                // Errors from this load and from the list loads share the head line, so a later
                // failure replaces the counts text.
                head.setText(getString(R.string.birthdaywishes_stats, stats.getReceived(), stats.getSent()));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showError(throwable);
            }
        }));
        load();
    }

    private void load() {
        // Takes a copy of the flag at request time, so the callback knows which list it fetched
        // even if the user switches meanwhile.
        final boolean receivedList = received;
        subscriptions.add(BirthdayWishesPages.load(new Callable<BirthdayWishesSurprises>() {
            @Override
            public BirthdayWishesSurprises call() throws Exception {
                String me = BirthdayWishesUtils.getCurrentUidString();
                // Received surprises are queried for the current user's id, and sent ones with no
                // id; both pass the fixed strings "0" and "50" as they stand.
                return receivedList ? facade.getReceivedSurprises(null, null, me, null, "0", "50")
                        : facade.getSentSurprises(null, null, null, null, "0", "50");
            }
        }, new Action1<BirthdayWishesSurprises>() {
            @Override
            public void call(BirthdayWishesSurprises surprises) {
                // An answer for the list the user has since left is dropped, so a slow reply
                // cannot overwrite the list now chosen.
                if (receivedList != received) {
                    return;
                }
                shown.clear();
                adapter.clear();
                // A null item list is treated as empty, which leads to the single placeholder row
                // below.
                if (surprises.getItems() != null) {
                    shown.addAll(surprises.getItems());
                }
                for (BirthdayWishesSurprise surprise : shown) {
                    // Received rows name the sender and sent rows name the receiver, each with the
                    // type and content.
                    adapter.add(getString(receivedList ? R.string.birthdaywishes_surprise_from : R.string.birthdaywishes_surprise_to,
                            surprise.getType(), receivedList ? surprise.getSend_uid() : surprise.getReceive_uid(), surprise.getContent()));
                }
                if (shown.isEmpty()) {
                    adapter.add(getString(R.string.birthdaywishes_empty));
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showError(throwable);
            }
        }));
    }

    private void showError(Throwable throwable) {
        head.setText(BirthdayWishesPages.errorText(this, throwable));
    }

    @Override
    protected void onDestroy() {
        subscriptions.unsubscribe();
        super.onDestroy();
    }
}
