/*
 * Builds a footer of three equal-width text items, adding them to the container in the order
 * forward, comment, praise, and wires their taps. bind must be called first: the tap handlers read
 * the bound post when the tap happens, and each one first lets the card claim the tap through
 * handleBlockFooter. A praise tap runs a new PraiseAction, whose onFinish reports the result to
 * the praise item's privilege listener, if set, and broadcasts the new count.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.PrivilegeManager;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * A post card's footer: forward, comment and praise, each with its count. Forward and comment open
 * the weibo component's pages; praise praises the post (or takes the praise back), plays the
 * effect and tells the card and every other view of the post.
 */
public class FooterBarManager {

    /** What the card tells its footer. */
    public interface FooterBarListener {
        boolean isLoadForwardBroadcast();

        /** True when the card took the tap itself (it opens the detail page instead). */
        boolean handleBlockFooter();
    }

    /** One item of the footer. */
    public static class FooterItem {
        final TextView view;
        /**
         * Set by the card; while it is null, a praise result is only broadcast.
         */
        PrivilegeManager.PrivilegeListener privilegeListener;

        FooterItem(TextView view) {
            this.view = view;
        }

        public void setPrivilegeListener(PrivilegeManager.PrivilegeListener listener) {
            privilegeListener = listener;
        }
    }

    private final Context context;
    private final FooterBarListener listener;
    private final FooterItem forwardItem;
    private final FooterItem commentItem;
    private final FooterItem praiseItem;
    /**
     * Null until bind. Because the handlers read it at tap time, a recycled footer acts on
     * whichever post was bound to it last.
     */
    private MicroblogInfoExt microblog;

    public FooterBarManager(Context context, LinearLayout container, FooterBarListener listener, boolean forceCloseSelectCircle) {
        this.context = context;
        this.listener = listener;
        // The add order fixes the left-to-right order; getPraiseItemIndex and getItemCount rely on
        // praise being the third of three.
        forwardItem = add(container, R.id.weibo_footer_forward);
        commentItem = add(container, R.id.weibo_footer_comment);
        praiseItem = add(container, R.id.weibo_footer_praise);
        forwardItem.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card gets the tap first; the forward page opens only when the card leaves
                // it.
                if (!FooterBarManager.this.listener.handleBlockFooter()) {
                    AppFactory.instance().goPage(FooterBarManager.this.context, MicroblogNavigator.WEIBO_PAGES
                            + "forward?tid=" + microblog.getId());
                }
            }
        });
        commentItem.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FooterBarManager.this.listener.handleBlockFooter()) {
                    MicroblogNavigator.openDetail(FooterBarManager.this.context, microblog, true, true, false);
                }
            }
        });
        praiseItem.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (FooterBarManager.this.listener.handleBlockFooter()) {
                    return;
                }
                new PraiseAction() {
                    @Override
                    public void onFinish() {
                        if (praiseItem.privilegeListener != null) {
                            // The effect plays only when the new state is praised, centred on the
                            // tapped view. Example: a view 120 by 48 pixels gets (60, 24).
                            if (getResult().isPraised()) {
                                praiseItem.privilegeListener.onPraiseEffect(0, v.getWidth() / 2f, v.getHeight() / 2f);
                            }
                            // Passes state 1 or 0 and the new praise count from the service.
                            praiseItem.privilegeListener.onPraiseChanged(getResult().isPraised() ? 1 : 0, getResult().getPraise());
                        }
                        // Broadcasts the result so that every view of the post, this footer's card
                        // included, can rebind; the footer text itself changes only on the next
                        // bind.
                        refresh(FooterBarManager.this.context);
                    }
                }.execute(FooterBarManager.this.context, microblog);
            }
        });
    }

    private FooterItem add(LinearLayout container, int id) {
        TextView view = new TextView(context);
        view.setId(id);
        view.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 shares the row equally, one third each.
        container.addView(view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return new FooterItem(view);
    }

    public void bind(MicroblogInfoExt microblog) {
        this.microblog = microblog;
        forwardItem.view.setText(context.getString(R.string.weibo_format_forward, microblog.getRetweetNum()));
        commentItem.view.setText(context.getString(R.string.weibo_format_comment, microblog.getObjectCount().getComment()));
        // The wording differs when the user has already praised the post.
        praiseItem.view.setText(context.getString(microblog.getObjectCount().isPraised() ? R.string.weibo_format_praise_mine
                : R.string.weibo_format_praise, microblog.getObjectCount().getPraise()));
    }

    public int getItemCount() {
        return 3;
    }

    public FooterItem getPraiseItem() {
        return praiseItem;
    }

    /** The praise item's place, counted from 1. */
    public int getPraiseItemIndex() {
        return 3;
    }

    /** The privileged-praise item: none (privileged praise is off). */
    public FooterItem getPrivilegeItem() {
        return null;
    }

    /**
     * 0 goes with the null privileged item above.
     */
    public int getPrivilegeItemIndex() {
        return 0;
    }
}
