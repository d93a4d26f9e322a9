/*
 * Loads the posts for a list of ids from the microblog service on a background thread, styles
 * them, and shows one card each on the main thread, with a status line giving how many came back.
 * A local broadcast receiver keeps the cards current: a follow change reloads everything, and a
 * weibo refresh intent is applied to the card whose post id matches the intent's tweet_id extra.
 * The activity also answers the cards' display rule, and each card's extras are a row of the
 * post's images plus its secret.
 */
package com.nd.android.weiboui.example;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.android.weiboui.MicroblogContentStyler;
import com.nd.android.weiboui.ObjectExtOption;
import com.nd.android.weiboui.WeiboBroadcasts;
import com.nd.android.weiboui.bean.MicroblogImage;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.business.MicroblogExtHelper;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.widget.weibo.MicroblogView;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.CurrentUser2;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Example host of the post card, which no screen of the app hosts: the posts of the extra ids
 * (comma-separated, default 1,2,3,4,5,6) from the microblog service, a card each, as a feed builds
 * them; the card's extras show the post's images and bind its secret. The author is shown by the
 * user-info group view for the extra component (a user-info component key), else by avatar and
 * name. The cards apply the weibo refresh broadcasts to their posts, and reload when the user
 * follows someone. Two buttons send what other weibo screens would: a new comment and a forward
 * of the first post.
 */
public class MicroblogExampleActivity extends Activity implements MicroblogExtHelper.DisplayRule {
    /**
     * Main-looper handler that carries load results from the worker thread back to the UI.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The cards currently shown, in the same order as mList's children; the receiver searches it
     * by post id.
     */
    private final List<ImageMicroblogView> mCards = new ArrayList<>();
    private LinearLayout mList;
    private TextView mState;
    /**
     * Split as given, without trimming, so "7, 8" keeps a leading space in the second id.
     */
    private List<String> mIds;

    private final BroadcastReceiver mRefresh = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A follow change can alter what every post shows, so all posts are fetched again
            // instead of patched.
            if ("microblog_eventbus_key_follow_changed".equals(intent.getAction())) {
                load();
                return;
            }
            for (ImageMicroblogView card : mCards) {
                // A card is rebound only when applyRefreshIntent reports that it changed the post.
                if (card.post.getId().equals(intent.getStringExtra("tweet_id"))
                        && WeiboBroadcasts.applyRefreshIntent(card.post, intent)) {
                    card.setMicroblog(card.post);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String ids = getIntent().getStringExtra("ids");
        // Arrays.asList gives a fixed-size list. mIds.get(0) below needs at least one entry, and
        // split always yields one, even for an empty extra.
        mIds = Arrays.asList((ids == null ? "1,2,3,4,5,6" : ids).split(","));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mState = new TextView(this);
        root.addView(mState);
        root.addView(button("New comment on the first post", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeiboBroadcasts.sendNewCommentRefresh(MicroblogExampleActivity.this, mIds.get(0));
            }
        }));
        root.addView(button("Forward the first post", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeiboBroadcasts.sendForwardNumRefresh(MicroblogExampleActivity.this, mIds.get(0), -1);
            }
        }));
        mList = new LinearLayout(this);
        mList.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(mList);
        root.addView(scroll);
        setContentView(root);
        // Both actions go to one receiver. Because it is registered with LocalBroadcastManager,
        // only broadcasts sent through that manager reach it.
        IntentFilter filter = new IntentFilter("com.nd.android.weibo.refresh_microblog");
        filter.addAction("microblog_eventbus_key_follow_changed");
        LocalBroadcastManager.getInstance(this).registerReceiver(mRefresh, filter);
        // Called last, once mState and mList exist, since load writes to both.
        load();
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    /** Fetches the posts as a feed does (a background thread), then shows a card each. */
    private void load() {
        mState.setText("Loading...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // list stays null when the service throws DaoException; show treats null as a
                // failure and reports the exception's message.
                MicroblogInfoExtList list = null;
                String error = null;
                try {
                    list = MicroblogManager.INSTANCE.getMicroBlogService().getMicroblogInfoExtList(mIds,
                            ObjectExtOption.createForFeed(), CurrentUser2.getUid(), CurrentUser2.getOid());
                    MicroblogContentStyler.styleMicroblogs(list.getItems(), true, 30);
                } catch (DaoException e) {
                    error = e.getMessage();
                }
                // Copied into final locals so the posted Runnable can capture them.
                final MicroblogInfoExtList posts = list;
                final String failure = error;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        show(posts, failure);
                    }
                });
            }
        }).start();
    }

    private void show(MicroblogInfoExtList posts, String error) {
        // Both the views and mCards are emptied first, so a reload after a follow change replaces
        // the cards rather than adding to them.
        mList.removeAllViews();
        mCards.clear();
        if (posts == null) {
            mState.setText("Could not load the posts: " + error);
            return;
        }
        // For example, six ids of which the service found four show "Showing 4 of 6 posts".
        mState.setText("Showing " + posts.getItems().size() + " of " + mIds.size() + " posts");
        ViewConfig config = new ViewConfig();
        // One config object is shared by every card; with no component extra the key is null.
        config.componentKey = getIntent().getStringExtra("component");
        config.isShowBarrage = true;
        for (MicroblogInfoExt post : posts.getItems()) {
            ImageMicroblogView card = new ImageMicroblogView(this, config);
            card.setMicroblog(post);
            mCards.add(card);
            mList.addView(card);
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRefresh);
        super.onDestroy();
    }

    /**
     * isEnabled and isFollowing always answer false; only the login check reads live state,
     * answering true for any non-guest account.
     */
    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isLoggedIn() {
        return !UCManager.getInstance().isGuest();
    }

    @Override
    public boolean isFollowing() {
        return false;
    }

    /** A card whose extras are the post's images (one view each) and its secret. */
    static class ImageMicroblogView extends MicroblogView {
        MicroblogInfoExt post;

        ImageMicroblogView(Context context, ViewConfig config) {
            super(context, config);
        }

        @Override
        protected void onBindExtras() {
            // Keeps the bound post in a field that the activity's receiver reads when it matches
            // refresh intents.
            post = microblog;
            ViewGroup images = (ViewGroup) getDynamicRoot();
            // Cleared first so that rebinding after a refresh doesn't stack a second image row.
            images.removeAllViews();
            LinearLayout row = new LinearLayout(getContext());
            for (MicroblogImage image : microblog.getMicroblogImages()) {
                ImageView view = new ImageView(getContext());
                // Each image gets a fixed 160 by 160 pixel view, all in one horizontal row.
                row.addView(view, new LinearLayout.LayoutParams(160, 160));
                ImageLoader.getInstance().displayImage(image.getImageExt(), view, CurrentUser2.getDisplayOptions());
            }
            images.addView(row);
            // The secret is rebound after the images, on every bind.
            rebindSecret();
        }
    }
}
