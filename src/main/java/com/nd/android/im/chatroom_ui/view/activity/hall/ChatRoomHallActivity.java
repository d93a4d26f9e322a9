/*
 * Fetches the category list on the io scheduler, then, on the main thread, builds one tab button
 * per category and opens the first. Opening a tab replaces the content area with a new
 * CategoryHallTabFragment, which reports its loading through HallListener to toggle the loading
 * line. The category fetch is unsubscribed in onDestroy, so a late result is not delivered to a
 * finished screen.
 */
package com.nd.android.im.chatroom_ui.view.activity.hall;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManager;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomCategory;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.view.activity.hall.listener.HallListener;
import com.nd.android.im.chatroom_ui.view.fragment.hall.CategoryHallTabFragment;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/** The chat-room hall: a tab per category of the chat-room service, the first one open. */
public class ChatRoomHallActivity extends FragmentActivity implements HallListener {
    private TextView loading;
    private LinearLayout tabs;
    /**
     * Kept only so onDestroy can cancel the category fetch.
     */
    private Subscription categorySubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatroom_hall_activity);
        loading = (TextView) findViewById(R.id.chatroom_hall_loading);
        tabs = (LinearLayout) findViewById(R.id.chatroom_hall_tabs);
        categorySubscription = Observable.fromCallable(new Callable<List<ChatRoomCategory>>() {
            @Override
            public List<ChatRoomCategory> call() throws Exception {
                return ChatRoomManager.INSTANCE.getCategories();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ChatRoomCategory>>() {
                    @Override
                    public void call(List<ChatRoomCategory> categories) {
                        showTabs(categories);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed fetch leaves the tab bar empty; only a short toast with the
                        // error's message appears.
                        Toast.makeText(ChatRoomHallActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void showTabs(List<ChatRoomCategory> categories) {
        // Each button's listener captures its own category through the final loop variable.
        for (final ChatRoomCategory category : categories) {
            Button tab = new Button(this);
            tab.setText(category.getName());
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openTab(category);
                }
            });
            tabs.addView(tab);
        }
        // With no categories, no tab opens; the isFinishing check skips the fragment transaction
        // for a screen that is already closing.
        if (!categories.isEmpty() && !isFinishing()) {
            openTab(categories.get(0));
        }
    }

    private void openTab(ChatRoomCategory category) {
        CategoryHallTabFragment fragment = CategoryHallTabFragment.newInstance(category);
        fragment.setListener(this);
        // Every tap replaces the content with a new fragment, even for the tab already shown.
        // commitAllowingStateLoss avoids the exception a plain commit throws once state has been
        // saved, at the cost of losing this change on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.chatroom_hall_content, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onLoadStarted() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadFinished() {
        loading.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        if (categorySubscription != null) {
            categorySubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
