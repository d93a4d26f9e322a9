/*
 * Lists up to fifty surprises of one kind received by one birthday user in a year, and opens
 * non-text ones on tap. start packs the type name, year and user id into the intent, and onCreate
 * reads them back. The first page loads from SurpriseFacade in the background; on the main thread
 * its items go into shown and one numbered row each goes into the adapter. Taps look up shown by
 * row position.
 */
package com.nd.module_birthdaywishes.view.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.module_birthdaywishes.R;
import com.nd.module_birthdaywishes.controller.b.b.SurpriseFacade;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurprise;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurpriseType;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurprises;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import utils.StackManager;

/**
 * 播放惊喜: the surprises of one type a birthday user received in a year; a text shows, an audio
 * or video one plays in the device's player when tapped.
 */
public class BirthdayWishesPlaySurpriseActivity extends Activity {
    /**
     * start writes these keys and onCreate reads them, so a key changed in one place only makes
     * onCreate read null.
     */
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_YEAR = "year";
    private static final String EXTRA_USER = "birthday_user_id";

    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Parallel to the adapter rows: row i describes shown.get(i), which the click handler relies
     * on; the empty-state row has no entry here.
     */
    private final List<BirthdayWishesSurprise> shown = new ArrayList<>();

    public static void start(Context context, BirthdayWishesSurpriseType type, String year, String birthdayUserId) {
        Intent intent = new Intent(context, BirthdayWishesPlaySurpriseActivity.class);
        // The enum's name is sent rather than the enum, and onCreate compares it as a string with
        // TEXT.name().
        intent.putExtra(EXTRA_TYPE, type.name());
        intent.putExtra(EXTRA_YEAR, year);
        intent.putExtra(EXTRA_USER, birthdayUserId);
        BirthdayWishesPages.start(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StackManager.addActivity(this);
        setContentView(R.layout.birthdaywishes_activity_list);
        final String type = getIntent().getStringExtra(EXTRA_TYPE);
        final String year = getIntent().getStringExtra(EXTRA_YEAR);
        final String user = getIntent().getStringExtra(EXTRA_USER);
        final TextView head = (TextView) findViewById(R.id.birthdaywishes_list_head);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = (ListView) findViewById(R.id.birthdaywishes_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The size check keeps a tap on the empty-state row (position 0 with shown empty)
                // from indexing past the list; TEXT surprises have nothing to open.
                if (position < shown.size() && !BirthdayWishesSurpriseType.TEXT.name().equals(type)) {
                    Intent play = new Intent(Intent.ACTION_VIEW, Uri.parse(shown.get(position).getContent()));
                    try {
                        startActivity(play);
                    } catch (ActivityNotFoundException ignored) {
                        // no installed app can open this content
                    }
                }
            }
        });
        head.setText(R.string.birthdaywishes_loading);
        subscriptions.add(BirthdayWishesPages.load(new Callable<BirthdayWishesSurprises>() {
            @Override
            public BirthdayWishesSurprises call() throws Exception {
                // Offset "0" and limit "50", so at most the first fifty surprises arrive, and this
                // screen does no further paging.
                return new SurpriseFacade().getReceivedSurprises(type, year, user, null, "0", "50");
            }
        }, new Action1<BirthdayWishesSurprises>() {
            @Override
            public void call(BirthdayWishesSurprises surprises) {
                // A missing year extra shows as the type name alone.
                head.setText(type + " " + (year == null ? "" : year));
                if (surprises.getItems() != null) {
                    shown.addAll(surprises.getItems());
                }
                for (int i = 0; i < shown.size(); i++) {
                    BirthdayWishesSurprise surprise = shown.get(i);
                    // Each row shows its place out of the total, e.g. 2 of 5 for the second item,
                    // around a sender line built from type, sender id and content.
                    adapter.add(getString(R.string.birthdaywishes_play_item, i + 1, shown.size(),
                            getString(R.string.birthdaywishes_surprise_from, surprise.getType(), surprise.getSend_uid(), surprise.getContent())));
                }
                if (shown.isEmpty()) {
                    // Added when nothing came back; shown stays empty, so the click guard ignores
                    // this row.
                    adapter.add(getString(R.string.birthdaywishes_empty));
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                head.setText(BirthdayWishesPages.errorText(BirthdayWishesPlaySurpriseActivity.this, throwable));
            }
        }));
    }

    @Override
    protected void onDestroy() {
        // Cancels the load so its callback cannot write to the adapter after destroy.
        subscriptions.unsubscribe();
        super.onDestroy();
    }
}
