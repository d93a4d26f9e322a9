/*
 * Checks the post card widget through an example screen fed by the local server, and checks the
 * refresh-intent rules directly. Tests start the example activity with a comma-separated list of
 * post ids and collect every MicroblogView once loading ends. They then read each card's text,
 * images and secret area. Broadcasts from the example screen and the card's own praise and follow
 * actions are checked on the same cards. The last test applies hand-built intents to a bare
 * MicroblogInfoExt through WeiboBroadcasts, with no screen.
 */
package com.nd.android.weiboui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.widget.weibo.MicroblogView;

import localserver.LocalServer;
import runtool.Device;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MicroblogViewTest {
    /**
     * Device.start takes the activity by class name, hence a string here.
     */
    private static final String EXAMPLE = "com.nd.android.weiboui.example.MicroblogExampleActivity";

    @BeforeClass
    public static void server() throws Exception {
        LocalServer.start();
    }

    @Test
    public void postCardsShowTheirPartsUnlockSecretsByTheRuleAndApplyRefreshBroadcasts() {
        Device device = new Device().launch();
        // The ids extra names the posts to show.
        device.start(EXAMPLE, Collections.singletonMap("ids", "1,2,3,4,5"));
        List<MicroblogView> cards = cards(device);
        assertEquals(5, cards.size());

        MicroblogView first = cards.get(0);
        // The post text is split where the location goes, and the location has its own view.
        assertEquals("Spring reunion on May 1. Meeting point: ", text(first, R.id.tv_content));
        assertEquals(". See you all!", text(first, R.id.tv_content_rest));
        assertEquals("Old Campus Gate", text(first, R.id.tv_location));
        assertEquals("Class of 2008", text(first, R.id.tvCircle));
        assertEquals("2 rewarded: 12 flowers, 30 emoney", text(first, R.id.tv_mic_view_list_reward));
        // the feed's counters: 3 forwards, 8 comments, 55 praises (the user's among them)
        assertEquals("Forward 3", text(first, R.id.weibo_footer_forward));
        assertEquals("Comment 8", text(first, R.id.weibo_footer_comment));
        assertEquals("Praised 55", text(first, R.id.weibo_footer_praise));
        // The first post carries two images, and the first has already been loaded into its view.
        assertEquals(2, images(first).size());
        assertNotNull(images(first).get(0).getDrawable());
        // 12 flowers given of 10 asked: open; 20 emoney of 50: locked, 30 to go; follows 20004: open;
        // does not follow 20005: locked; the user's own post: open
        assertEquals("Room 204, Building A", secret(first));
        assertEquals(null, secret(cards.get(1)));
        assertEquals("Hidden: reward 30 emoney to read it", text(cards.get(1), R.id.tv_secret_hint));
        assertEquals("zhang.wei@lab.example", secret(cards.get(2)));
        assertEquals(null, secret(cards.get(3)));
        assertEquals("venue 3000, dinner 5000", secret(cards.get(4)));

        // what other screens send: a new comment (not a forward), a forward
        device.tap("New comment on the first post");
        // A comment broadcast raises only the comment count; forwards stay at 3 until a forward
        // broadcast arrives.
        assertEquals("Comment 9", text(first, R.id.weibo_footer_comment));
        assertEquals("Forward 3", text(first, R.id.weibo_footer_forward));
        device.tap("Forward the first post");
        assertEquals("Forward 4", text(first, R.id.weibo_footer_forward));

        // taking the praise back goes to the service and comes back as the like refresh
        first.findViewById(R.id.weibo_footer_praise).performClick();
        // The count is polled because the change comes back only after the click has returned.
        waitFor(device, first, R.id.weibo_footer_praise, "Praise 54");
        assertEquals("Praise taken back (54)", ShadowToast.getTextOfLatestToast());
        // the card's menu praises it again, and the card refreshes itself the same way
        first.findViewById(R.id.ivFlag).performClick();
        device.tap("Praise");
        waitFor(device, first, R.id.weibo_footer_praise, "Praised 55");

        // following the author of the locked post opens its secret
        cards.get(3).findViewById(R.id.view_secret_diaplay).performClick();
        device.tap("Follow");
        // The cards are collected again so the check reads the cards on screen after the follow.
        cards = cards(device);
        assertEquals("Letters from 2008", secret(cards.get(3)));
    }

    @Test
    public void signedOutUserSeesEverySecretLockedAndUnknownPostsAreLeftOut() {
        Device device = new Device().launch();
        device.logout();
        device.start(EXAMPLE, Collections.singletonMap("ids", "5,99"));
        List<MicroblogView> cards = cards(device);
        // Post 99 is unknown, so only post 5 gets a card, and the screen notes how many of the
        // requested posts it shows.
        assertEquals(1, cards.size());
        assertTrue(device.screen().contains("Showing 1 of 2 posts"));
        // Post 5 is open to its signed-in author, but signed out its secret stays locked and asks
        // for the full 100 flowers.
        assertEquals(null, secret(cards.get(0)));
        assertEquals("Hidden: reward 100 flowers to read it", text(cards.get(0), R.id.tv_secret_hint));
    }

    @Test
    public void refreshIntentsChangeOnlyWhatDiffers() {
        MicroblogInfoExt post = new MicroblogInfoExt();
        CmtIrtObjectCounter counter = post.getObjectCount();
        counter.setPraise(3);
        counter.setPraisedAlready(2);
        Intent like = new Intent().putExtra("broadcast_action_type", 0).putExtra("like_num", 4).putExtra("is_like", true);
        // The like sets praise to 4 and adds one to what the user gave, so 2 becomes 3.
        assertTrue(WeiboBroadcasts.applyRefreshIntent(post, like));
        assertEquals(4, counter.getPraise());
        assertEquals(3, counter.getPraisedAlready());
        // the same again changes nothing, unless forced
        assertFalse(WeiboBroadcasts.applyRefreshIntent(post, like));
        assertTrue(WeiboBroadcasts.applyRefreshIntent(post, like.putExtra("force_refresh", true)));
        // taking it back resets what the user gave
        assertTrue(WeiboBroadcasts.applyRefreshIntent(post, new Intent().putExtra("like_num", 3).putExtra("is_like", false)));
        assertEquals(0, counter.getPraisedAlready());

        // favourites: a count given wins; without one the count moves only when the state flips
        FavoriteInfo favorite = post.getFavoriteInfo();
        favorite.setCount(5);
        Intent favour = new Intent().putExtra("broadcast_action_type", 9).putExtra("is_favorite", true);
        // Applied twice, the favourite flips only once, so 5 becomes 6, not 7.
        WeiboBroadcasts.applyRefreshIntent(post, favour);
        WeiboBroadcasts.applyRefreshIntent(post, favour);
        assertEquals(6, favorite.getCount());
        // A favorite_num sets the count outright, and the missing is_favorite is read as not
        // favourite.
        WeiboBroadcasts.applyRefreshIntent(post, new Intent().putExtra("broadcast_action_type", 9).putExtra("favorite_num", 9));
        assertEquals(9, favorite.getCount());
        assertFalse(favorite.isFavorite());

        // a comment count left out counts one more
        counter.setComment(7);
        WeiboBroadcasts.applyRefreshIntent(post, new Intent().putExtra("broadcast_action_type", 1));
        assertEquals(8, counter.getComment());
    }

    /**
     * Polls up to 20 times at 200 ms, about 4 seconds, and then asserts, so a timeout reports the
     * last text seen.
     */
    private static void waitFor(Device device, View card, int id, String text) {
        for (int i = 0; i < 20 && !text.equals(text(card, id)); i++) {
            device.waitFor(200);
        }
        assertEquals(text, text(card, id));
    }

    /** The secret text when it shows, null while it is locked. */
    private static String secret(View card) {
        View secret = card.findViewById(R.id.tv_secret_content);
        return secret.getVisibility() == View.VISIBLE ? ((TextView) secret).getText().toString() : null;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /** The images the card's extras show. */
    private static List<ImageView> images(View card) {
        List<ImageView> images = new ArrayList<>();
        // The extras are the sibling right after the text content view in the same parent, and the
        // images are the children of its first row, so this depends on that layout order.
        ViewGroup extras = (ViewGroup) ((ViewGroup) card.findViewById(R.id.view_textcontent).getParent())
                .getChildAt(((ViewGroup) card.findViewById(R.id.view_textcontent).getParent())
                        .indexOfChild(card.findViewById(R.id.view_textcontent)) + 1);
        ViewGroup row = (ViewGroup) extras.getChildAt(0);
        for (int i = 0; i < row.getChildCount(); i++) {
            images.add((ImageView) row.getChildAt(i));
        }
        return images;
    }

    private static List<MicroblogView> cards(Device device) {
        // Polls up to 20 times at 200 ms and returns only once cards exist and no Loading text
        // remains, so a half-loaded screen is never read.
        for (int i = 0; i < 20; i++) {
            device.waitFor(200);
            List<MicroblogView> cards = find(device.top().findViewById(android.R.id.content), new ArrayList<MicroblogView>());
            if (!cards.isEmpty() && !device.screen().contains("Loading...")) {
                return cards;
            }
        }
        throw new AssertionError("no posts shown");
    }

    /**
     * Searches depth-first and stops at each card, so views inside a card are never searched.
     */
    private static List<MicroblogView> find(View view, List<MicroblogView> found) {
        if (view instanceof MicroblogView) {
            found.add((MicroblogView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
