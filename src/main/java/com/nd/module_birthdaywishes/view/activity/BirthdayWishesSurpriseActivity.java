/*
 * Collects a wish for one birthday user and sends it in two steps: the IM component posts the chat
 * message, then the surprise is recorded through SurpriseFacade. The `type` field set by the type
 * buttons decides how `send` reads the content box: as the text itself for TEXT, or as the path of
 * a recorded file for AUDIO and VIDEO. Each facade call goes through BirthdayWishesPages.load with
 * a result callback and an error callback. Its subscription joins `subscriptions`, which onDestroy
 * ends. The quick-phrase list is always rebuilt from QuickBlessingOperator after a save, move or
 * delete, so the database stays the source of the shown order.
 */
package com.nd.module_birthdaywishes.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.social.audiorecorder.bean.AudioInfo;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.module_birthdaywishes.R;
import com.nd.module_birthdaywishes.common.utils.BirthdayWishesUtils;
import com.nd.module_birthdaywishes.component.BirthdayWishesComponent;
import com.nd.module_birthdaywishes.controller.b.b.SurpriseFacade;
import com.nd.module_birthdaywishes.db.QuickBlessingOperator;
import com.nd.module_birthdaywishes.model.BirthdayWishesQuickBlessing;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurprise;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurpriseTask;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurpriseType;

import java.io.File;
import java.util.concurrent.Callable;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import utils.StackManager;

/**
 * 制作祝福: wishes for a birthday user, as a text (typed, or a quick phrase tapped) or a recorded
 * audio or video clip. Sending posts the chat message to the user (through the IM component) and
 * records the surprise with the service. The quick phrases can be added, moved up and deleted.
 */
public class BirthdayWishesSurpriseActivity extends Activity {
    /**
     * Extra keys shared by `start` and onCreate; both must use the same names or the page opens
     * with a null user and year 0.
     */
    private static final String EXTRA_USER = "birthday_user_id";
    private static final String EXTRA_YEAR = "year";
    private static final String EXTRA_BIRTHDAY = "birthday";

    /**
     * Holds every pending load so onDestroy can end them together and no callback touches views
     * after the activity is gone.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private final SurpriseFacade facade = new SurpriseFacade();
    private String birthdayUserId;
    private int year;
    private String birthday;
    /**
     * Read by `send` to choose the IM call and how to build the content; only setType writes it,
     * so the label and the value never disagree.
     */
    private BirthdayWishesSurpriseType type = BirthdayWishesSurpriseType.TEXT;
    private TextView task;
    private TextView typeView;
    private EditText content;
    private PhraseAdapter phrases;

    /**
     * Packs the user id, year and birthday into the intent that onCreate reads back, and leaves
     * the actual launch to BirthdayWishesPages.start.
     */
    public static void start(Context context, String birthdayUserId, int year, String birthday) {
        Intent intent = new Intent(context, BirthdayWishesSurpriseActivity.class);
        intent.putExtra(EXTRA_USER, birthdayUserId);
        intent.putExtra(EXTRA_YEAR, year);
        intent.putExtra(EXTRA_BIRTHDAY, birthday);
        BirthdayWishesPages.start(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StackManager.addActivity(this);
        setContentView(R.layout.birthdaywishes_activity_surprise);
        birthdayUserId = getIntent().getStringExtra(EXTRA_USER);
        // A missing year extra reads as 0, and that 0 goes unchanged into the task query and the
        // recorded surprise.
        year = getIntent().getIntExtra(EXTRA_YEAR, 0);
        birthday = getIntent().getStringExtra(EXTRA_BIRTHDAY);
        task = (TextView) findViewById(R.id.birthdaywishes_surprise_task);
        typeView = (TextView) findViewById(R.id.birthdaywishes_surprise_type);
        content = (EditText) findViewById(R.id.birthdaywishes_surprise_content);
        // Sets TEXT before any listener exists so the type label is filled on first show, not only
        // after a tap.
        setType(BirthdayWishesSurpriseType.TEXT);
        findViewById(R.id.birthdaywishes_type_text).setOnClickListener(typeClick(BirthdayWishesSurpriseType.TEXT));
        findViewById(R.id.birthdaywishes_type_audio).setOnClickListener(typeClick(BirthdayWishesSurpriseType.AUDIO));
        findViewById(R.id.birthdaywishes_type_video).setOnClickListener(typeClick(BirthdayWishesSurpriseType.VIDEO));
        findViewById(R.id.birthdaywishes_surprise_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        findViewById(R.id.birthdaywishes_phrase_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePhrase();
            }
        });
        phrases = new PhraseAdapter();
        ListView list = (ListView) findViewById(R.id.birthdaywishes_phrase_list);
        list.setAdapter(phrases);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A phrase is always text, so tapping one also switches the type; otherwise a
                // phrase could be sent as if it were a file path.
                setType(BirthdayWishesSurpriseType.TEXT);
                content.setText(phrases.getItem(position).getText());
            }
        });
        // The phrases come from the local store and show at once, while the task line fills in
        // only when the service answers.
        showPhrases();
        loadTask();
    }

    /**
     * Each type button gets its own listener bound to one type, so three buttons share one code
     * path into setType.
     */
    private View.OnClickListener typeClick(final BirthdayWishesSurpriseType surpriseType) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setType(surpriseType);
            }
        };
    }

    private void setType(BirthdayWishesSurpriseType surpriseType) {
        type = surpriseType;
        // The label shows the enum's constant name (TEXT, AUDIO or VIDEO) inside the localized
        // string.
        typeView.setText(getString(R.string.birthdaywishes_type_selected, surpriseType.name()));
    }

    /**
     * Called on open and again after each successful send, so the line shows the user, birthday
     * and sent state as they are after the latest wish.
     */
    private void loadTask() {
        subscriptions.add(BirthdayWishesPages.load(new Callable<BirthdayWishesSurpriseTask>() {
            @Override
            public BirthdayWishesSurpriseTask call() throws Exception {
                return facade.getSurpriseTask(birthdayUserId, year, birthday);
            }
        }, new Action1<BirthdayWishesSurpriseTask>() {
            @Override
            public void call(BirthdayWishesSurpriseTask surpriseTask) {
                task.setText(getString(R.string.birthdaywishes_task, surpriseTask.getBirthday_user_id(),
                        surpriseTask.getBirthday(), surpriseTask.getSent()));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showError(throwable);
            }
        }));
    }

    /**
     * Empty or whitespace-only content stops here with a toast, before anything is posted or
     * recorded.
     */
    private void send() {
        final String text = content.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(this, R.string.birthdaywishes_content_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        boolean posted;
        if (type == BirthdayWishesSurpriseType.TEXT) {
            posted = BirthdayWishesComponent.triggerEventTextImMessagePost(this, birthdayUserId, text);
        } else {
            // For audio and video the box holds a file path; it must name an existing regular
            // file, or the send stops with a toast.
            File file = new File(text);
            if (!file.isFile()) {
                Toast.makeText(this, R.string.birthdaywishes_recording_missing, Toast.LENGTH_SHORT).show();
                return;
            }
            // Audio is described by its path and byte size. Video passes the path twice plus the
            // size. The zero arguments are passed as they stand.
            posted = type == BirthdayWishesSurpriseType.AUDIO
                    ? BirthdayWishesComponent.triggerEventAudioImMessagePost(this, birthdayUserId, new AudioInfo(text, 0, file.length()))
                    : BirthdayWishesComponent.triggerEventVideoImMessagePost(this, birthdayUserId,
                    new VideoInfo(text, text, 0, 0, file.length(), 0));
        }
        // If the IM post fails, the surprise is still recorded; only the toast shown afterwards
        // differs, chosen here before the async call.
        final int sentText = posted ? R.string.birthdaywishes_sent_ok : R.string.birthdaywishes_sent_no_im;
        final BirthdayWishesSurprise surprise = new BirthdayWishesSurprise();
        surprise.setType(type.name());
        surprise.setReceive_uid(birthdayUserId);
        surprise.setYear(year);
        surprise.setBirthday(birthday);
        // The record keeps the text itself, or only the file's name for audio and video. For
        // example, a path ending in /rec/a1.amr stores a1.amr.
        surprise.setContent(type == BirthdayWishesSurpriseType.TEXT ? text : new File(text).getName());
        subscriptions.add(BirthdayWishesPages.load(new Callable<BirthdayWishesSurprise>() {
            @Override
            public BirthdayWishesSurprise call() throws Exception {
                return facade.sendSurprise(surprise);
            }
        }, new Action1<BirthdayWishesSurprise>() {
            @Override
            public void call(BirthdayWishesSurprise sent) {
                Toast.makeText(BirthdayWishesSurpriseActivity.this, sentText, Toast.LENGTH_SHORT).show();
                // The content box is cleared only after the service accepts the surprise, so a
                // failed record leaves the text or path in place to retry.
                content.setText("");
                loadTask();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showError(throwable);
            }
        }));
    }

    private void showError(Throwable throwable) {
        Toast.makeText(this, BirthdayWishesPages.errorText(this, throwable), Toast.LENGTH_SHORT).show();
    }

    /**
     * Clears the adapter before adding the stored phrases, so a rebuild never duplicates rows.
     */
    private void showPhrases() {
        phrases.clear();
        phrases.addAll(QuickBlessingOperator.getInstance().getAllBlessings(this));
    }

    /** The typed text becomes the user's own phrase, last in the list. */
    private void savePhrase() {
        String text = content.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(this, R.string.birthdaywishes_content_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        BirthdayWishesQuickBlessing blessing = new BirthdayWishesQuickBlessing();
        // The new phrase takes one more than the last row's order, or 0 when the list is empty.
        // For example, a last order of 4 gives 5. This relies on the rows being shown in order.
        blessing.setOrder(phrases.getCount() == 0 ? 0 : phrases.getItem(phrases.getCount() - 1).getOrder() + 1);
        // A user-typed phrase has no string resource, which is marked by -1.
        blessing.setResId(-1);
        blessing.setText(text);
        blessing.setUid(BirthdayWishesUtils.getCurrentUidString());
        QuickBlessingOperator.getInstance().saveBlessing(this, blessing);
        showPhrases();
    }

    /** Swaps the phrase with the one above it. */
    private void moveUp(int position) {
        // The top row has nothing above it, so position 0 (or below) does nothing.
        if (position <= 0) {
            return;
        }
        BirthdayWishesQuickBlessing upper = phrases.getItem(position - 1);
        BirthdayWishesQuickBlessing phrase = phrases.getItem(position);
        // Swaps the two order values rather than renumbering. For example, orders 3 (above) and 5
        // become 5 and 3. Both rows are written back before the list is rebuilt.
        int order = upper.getOrder();
        upper.setOrder(phrase.getOrder());
        phrase.setOrder(order);
        QuickBlessingOperator.getInstance().updateBlessingOrder(this, upper);
        QuickBlessingOperator.getInstance().updateBlessingOrder(this, phrase);
        showPhrases();
    }

    @Override
    protected void onDestroy() {
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    /**
     * Passes 0 as the layout resource because getView inflates its own row layout.
     */
    private class PhraseAdapter extends ArrayAdapter<BirthdayWishesQuickBlessing> {
        PhraseAdapter() {
            super(BirthdayWishesSurpriseActivity.this, 0);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so the text and both click listeners are set again on every call
            // to match the current position.
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.birthdaywishes_item_phrase, parent, false);
            final BirthdayWishesQuickBlessing phrase = getItem(position);
            ((TextView) view.findViewById(R.id.birthdaywishes_phrase_text)).setText(phrase.getText());
            view.findViewById(R.id.birthdaywishes_phrase_up).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The captured position is valid because every move or delete rebuilds the
                    // list, which redraws the rows.
                    moveUp(position);
                }
            });
            view.findViewById(R.id.birthdaywishes_phrase_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QuickBlessingOperator.getInstance().deleteBlessing(getContext(), phrase);
                    showPhrases();
                }
            });
            return view;
        }
    }
}
